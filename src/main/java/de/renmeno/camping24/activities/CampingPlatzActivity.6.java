package de.renmeno.camping24.activities;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.sqlite.CampingPlatz;

/**
 * Campsite detail screen. Each block below reads one or two flags from a CampingPlatz and hands a
 * pictogram view, its caption view, a label, a text and a visibility flag to initPictView.
 */
public class CampingPlatzActivity extends AppCompatActivity implements PlatzIface {
	/**
	 * Icon typefaces, chosen per pictogram row. The init methods pass them on as they are, so they
	 * must be assigned before those methods run.
	 */
	private Typeface mPictos;
	private Typeface mPictos2;
	private Typeface mPictos3;
	private Typeface mPictosCamping2019;

	/**
	 * Guest-group and offer pictograms. For each key, a stored 0 selects the "_0" text and passes
	 * false; any other integer selects the "_1" text and passes true. Every value must parse as a
	 * number. An empty or non-numeric string throws NumberFormatException and stops the remaining
	 * rows from being set up. The layout holding these view ids must already be the content view,
	 * or findViewById returns null.
	 */
	private void initBesondereGastwuensche(CampingPlatz platz, Resources resources) {
		TextView pictWohnmobile = (TextView) this.findViewById(R.id.pict_wohnmobile);
		TextView pictTextWohnmobile = (TextView) this.findViewById(R.id.txt_pict_wohnmobile);
		String txtWohnmobile;
		boolean vWohnmobil = true;
		if (Integer.valueOf(platz.getValue("zielgrWomo"))==0) {
			txtWohnmobile = this.getString(R.string.pict_wohnmobile_0);
			vWohnmobil=false;
		} else {
			txtWohnmobile = this.getString(R.string.pict_wohnmobile_1);
		}
		initPictView(pictWohnmobile, "wohnmobile", txtWohnmobile, vWohnmobil, pictTextWohnmobile, this.getString(R.string.pict_wohnmobile), resources, mPictos);

		TextView pictKinderU6 = (TextView) this.findViewById(R.id.pict_kinder_u6);
		TextView pictTextKinderU6 = (TextView) this.findViewById(R.id.txt_pict_kinder_u6);
		String txtKinderU6;
		boolean vKinderU6 = true;
		if (Integer.valueOf(platz.getValue("zielgrKinderU6"))==0) {
			txtKinderU6 = this.getString(R.string.pict_kinder_u6_0);
			vKinderU6=false;
		} else {
			txtKinderU6 = this.getString(R.string.pict_kinder_u6_1);
		}
		initPictView(pictKinderU6, "kinder_u6", txtKinderU6, vKinderU6, pictTextKinderU6, this.getString(R.string.pict_kinder_u6), resources, mPictos);

		TextView pictKinderU12 = (TextView) this.findViewById(R.id.pict_kinder_u12);
		TextView pictTextKinderU12 = (TextView) this.findViewById(R.id.txt_pict_kinder_u12);
		String txtKinderU12;
		boolean vKinderU12 = true;
		if (Integer.valueOf(platz.getValue("zielgrKinderU12"))==0) {
			txtKinderU12 = this.getString(R.string.pict_kinder_u12_0);
			vKinderU12 = false;
		} else {
			txtKinderU12 = this.getString(R.string.pict_kinder_u12_1);
		}
		initPictView(pictKinderU12, "kinder_u12", txtKinderU12, vKinderU12, pictTextKinderU12, this.getString(R.string.pict_kinder_u12), resources, mPictos);

		TextView pictZeltcamper = (TextView) this.findViewById(R.id.pict_zeltcamper);
		TextView pictTextZeltcamper = (TextView) this.findViewById(R.id.txt_pict_zeltcamper);
		String txtZeltcamper;
		boolean vZeltcamper = true;
		if (Integer.valueOf(platz.getValue("zielgrZelt"))==0) {
			txtZeltcamper = this.getString(R.string.pict_zeltcamper_0);
			vZeltcamper=false;
		} else {
			txtZeltcamper = this.getString(R.string.pict_zeltcamper_1);
		}
		initPictView(pictZeltcamper, "zeltcamper", txtZeltcamper, vZeltcamper, pictTextZeltcamper, this.getString(R.string.pict_zeltcamper), resources, mPictos);

		TextView pictReitsportler = (TextView) this.findViewById(R.id.pict_reitsportler);
		TextView pictTextReitsportler = (TextView) this.findViewById(R.id.txt_pict_reitsportler);
		String txtReitsportler;
		boolean vReitsportler = true;
		if (Integer.valueOf(platz.getValue("angeboteReiter"))==0) {
			txtReitsportler = this.getString(R.string.pict_reitsportler_0);
			vReitsportler = false;
		} else {
			txtReitsportler = this.getString(R.string.pict_reitsportler_1);
		}
		initPictView(pictReitsportler, "reitsportler", txtReitsportler, vReitsportler, pictTextReitsportler, this.getString(R.string.pict_reitsportler), resources, mPictos);

		TextView pictAngeboteKur = (TextView) this.findViewById(R.id.pict_angebote_kur);
		TextView pictTextAngeboteKur = (TextView) this.findViewById(R.id.txt_pict_angebote_kur);
		String txtAngeboteKur;
		boolean vAngeboteKur = true;
		// Unlike the other keys, this one is parsed as a float. "0.0" therefore counts as 0, and
		// "1.0" is accepted where Integer.valueOf would throw.
		if (Float.valueOf(platz.getValue("angeboteKur"))==0) {
			txtAngeboteKur = this.getString(R.string.pict_angebote_kur_0);
			vAngeboteKur = false;
		} else {
			txtAngeboteKur = this.getString(R.string.pict_angebote_kur_1);
		}
		initPictView(pictAngeboteKur, "angebote_kur", txtAngeboteKur, vAngeboteKur, pictTextAngeboteKur, this.getString(R.string.pict_angebote_kur), resources, mPictos);

		TextView pictWellness = (TextView) this.findViewById(R.id.pict_wellness);
		TextView pictTextWellness = (TextView) this.findViewById(R.id.txt_pict_wellness);
		String txtWellness;
		boolean vWellness = true;
		if (Integer.valueOf(platz.getValue("angeboteWellness"))==0) {
			txtWellness = this.getString(R.string.pict_wellness_0);
			vWellness =false;
		} else {
			txtWellness = this.getString(R.string.pict_wellness_1);
		}
		initPictView(pictWellness, "wellness", txtWellness, vWellness, pictTextWellness, this.getString(R.string.pict_wellness), resources, mPictos);

		TextView pictAngler = (TextView) this.findViewById(R.id.pict_angler);
		TextView pictTextAngler = (TextView) this.findViewById(R.id.txt_pict_angler);
		String txtAngler;
		boolean vAngler=true;
		if (Integer.valueOf(platz.getValue("angeboteAngler"))==0) {
			txtAngler = this.getString(R.string.pict_angler_0);
			vAngler = false;
		} else {
			txtAngler = this.getString(R.string.pict_angler_1);
		}
		// Angler and Kajakfahrer pass mPictosCamping2019. All other rows in this method pass
		// mPictos.
		initPictView(pictAngler, "angler", txtAngler, vAngler, pictTextAngler, this.getString(R.string.pict_angler), resources, mPictosCamping2019);

		TextView pictKajakfahrer = (TextView) this.findViewById(R.id.pict_kajakfahrer);
		TextView pictTextKajakfahrer = (TextView) this.findViewById(R.id.txt_pict_kajakfahrer);
		String txtKajakfahrer;
		boolean vKajakfahrer = true;
		if (Integer.valueOf(platz.getValue("angeboteKajak"))==0) {
			txtKajakfahrer = this.getString(R.string.pict_kajakfahrer_0);
			vKajakfahrer=false;
		} else {
			txtKajakfahrer = this.getString(R.string.pict_kajakfahrer_1);
		}
		initPictView(pictKajakfahrer, "kajakfahrer", txtKajakfahrer, vKajakfahrer, pictTextKajakfahrer, this.getString(R.string.pict_kajakfahrer), resources, mPictosCamping2019);

		TextView pictBootssport = (TextView) this.findViewById(R.id.pict_bootssport);
		TextView pictTextBootssport = (TextView) this.findViewById(R.id.txt_pict_bootssport);
		String txtBootssport;
		boolean vBootssport = true;
		if (Integer.valueOf(platz.getValue("angeboteBootssport"))==0) {
			txtBootssport = this.getString(R.string.pict_bootssport_0);
			vBootssport = false;
		} else {
			txtBootssport = this.getString(R.string.pict_bootssport_1);
		}
		initPictView(pictBootssport, "bootssport", txtBootssport, vBootssport, pictTextBootssport, this.getString(R.string.pict_bootssport), resources, mPictos);

		TextView pictNaturisten = (TextView) this.findViewById(R.id.pict_naturisten);
		TextView pictTextNaturisten = (TextView) this.findViewById(R.id.txt_pict_naturisten);
		String txtNaturisten;
		boolean vNaturisten = true;
		if (Integer.valueOf(platz.getValue("angeboteNaturisten"))==0) {
			txtNaturisten = this.getString(R.string.pict_naturisten_0);
			vNaturisten = false;
		} else {
			txtNaturisten = this.getString(R.string.pict_naturisten_1);
		}
		initPictView(pictNaturisten, "naturisten", txtNaturisten, vNaturisten, pictTextNaturisten, this.getString(R.string.pict_naturisten), resources, mPictos);

		TextView pictUeberwinterer = (TextView) this.findViewById(R.id.pict_ueberwinterer);
		TextView pictTextUeberwinterer = (TextView) this.findViewById(R.id.txt_pict_ueberwinterer);
		String txtUeberwinterer;
		boolean vUeberwinterer = true;
		if (Integer.valueOf(platz.getValue("angeboteUeberwinterer"))==0) {
			txtUeberwinterer = this.getString(R.string.pict_ueberwinterer_0);
			vUeberwinterer=false;
		} else {
			txtUeberwinterer = this.getString(R.string.pict_ueberwinterer_1);
		}
		initPictView(pictUeberwinterer, "ueberwinterer", txtUeberwinterer, vUeberwinterer, pictTextUeberwinterer, this.getString(R.string.pict_ueberwinterer), resources, mPictos);

		TextView pictWintersport = (TextView) this.findViewById(R.id.pict_wintersport);
		TextView pictTextWintersport = (TextView) this.findViewById(R.id.txt_pict_wintersport);
		String txtWintersport;
		boolean vWintersport = true;
		if (Integer.valueOf(platz.getValue("angeboteWintersport"))==0) {
			txtWintersport = this.getString(R.string.pict_wintersport_0);
			vWintersport=false;
		} else {
			txtWintersport = this.getString(R.string.pict_wintersport_1);
		}
		initPictView(pictWintersport, "wintersport", txtWintersport, vWintersport, pictTextWintersport, this.getString(R.string.pict_wintersport), resources, mPictos);
	}

	/**
	 * Shopping and catering pictograms. Most rows read a 0/1 flag for an on-site offer. When the
	 * flag is 0, a distance in km can still make the row visible.
	 */
	private void initEinkaufen(CampingPlatz platz, Resources resources) {
		TextView pictKiosk = (TextView) this.findViewById(R.id.pict_kiosk);
		TextView pictTextKiosk = (TextView) this.findViewById(R.id.txt_pict_kiosk);
		// These defaults stay in effect when kiosk or broetchen hold anything other than 0 or 1.
		// For example, kiosk=2 gives an empty text, a false flag and the "kiosk" pictogram.
		String txtKiosk="";
		boolean visiblePictKiosk=false;
		String pictName="kiosk";
		int iKiosk = Integer.valueOf(platz.getValue("kiosk"));
		int iBroetchen = Integer.valueOf(platz.getValue("broetchen"));
		// Only the four 0/1 combinations are handled. Both values must be integers, or parsing
		// throws before any branch is reached.
		if (iKiosk==0 && iBroetchen==0) {
			pictName="kiosk";
			txtKiosk = this.getString(R.string.pict_kiosk_0);
		} else if (iKiosk==1 && iBroetchen==0) {
			pictName="kiosk";
			visiblePictKiosk=true;
			String kioskMonate = platz.getValue("kioskMonate");
			// The months are optional. An empty value fills the format argument with "", so
			// nothing is appended. A value X appends " (X)". A null value would throw a
			// NullPointerException on equals.
			if(kioskMonate.equals("")) {
				txtKiosk = this.getString(R.string.pict_kiosk_1,"");
			} else {
				txtKiosk = this.getString(R.string.pict_kiosk_1,  " ("+kioskMonate+")");
			}
		} else if (iKiosk==0 && iBroetchen==1) {
			pictName="broetchen";
			visiblePictKiosk=true;
			txtKiosk = "Brötchenservice vorhanden";
		} else if (iKiosk==1 && iBroetchen==1) {
			pictName="kiosk";
			visiblePictKiosk=true;
			String kioskMonate = platz.getValue("kioskMonate");
			if(kioskMonate.equals("")) {
				txtKiosk = this.getString(R.string.pict_kiosk_3,"");
			} else {
				txtKiosk = this.getString(R.string.pict_kiosk_3,  " ("+kioskMonate+")");
			}
		}
		// The broetchen glyph is passed with mPictos3 and a literal label. Every other case here
		// uses mPictos and the pict_kiosk string.
		if (pictName.equals("broetchen"))
			initPictView(pictKiosk, pictName, txtKiosk, visiblePictKiosk, pictTextKiosk, "Brötchen", resources, mPictos3);
		else
			initPictView(pictKiosk, pictName, txtKiosk, visiblePictKiosk, pictTextKiosk, this.getString(R.string.pict_kiosk), resources, mPictos);

		TextView pictLebensmittel = (TextView) this.findViewById(R.id.pict_lebensmittel);
		TextView pictTextLebensmittel = (TextView) this.findViewById(R.id.txt_pict_lebensmittel);
		String txtLebensmittel;
		boolean vLebensmittel = true;
		// When the flag is 0, the distance decides. For example, lebensmittelKm "1.5" shows the
		// row, with pict_lebensmittel_km formatted with 1.5f. A value of "0" means there is none
		// nearby, so the row is passed false. An empty distance string makes Float.valueOf throw.
		if (Integer.valueOf(platz.getValue("lebensmittel"))==0) {
			float lebensmittelKM = Float.valueOf(platz.getValue("lebensmittelKm"));
			// This is an exact float comparison, so "0" and "0.0" both count as no distance. Any
			// positive or negative value counts as a distance.
			if(lebensmittelKM!=0) {
				txtLebensmittel = this.getString(R.string.pict_lebensmittel_km, lebensmittelKM);
				vLebensmittel = true;
			} else {
				txtLebensmittel = this.getString(R.string.pict_lebensmittel_0);
				vLebensmittel = false;
			}
		} else {
			// When the offer is on site, the flag stays true whether or not months are given.
			String lebensmittelMonate = platz.getValue("lebensmittelMonate");
			if(lebensmittelMonate.equals("")) {
				txtLebensmittel = this.getString(R.string.pict_lebensmittel_1,"");
			} else {
				txtLebensmittel = this.getString(R.string.pict_lebensmittel_1,  " ("+lebensmittelMonate+")");
			}
		}
		initPictView(pictLebensmittel, "lebensmittel", txtLebensmittel, vLebensmittel, pictTextLebensmittel, this.getString(R.string.pict_lebensmittel), resources, mPictos);

		TextView pictSupermarkt = (TextView) this.findViewById(R.id.pict_supermarkt);
		TextView pictTextSupermarkt = (TextView) this.findViewById(R.id.txt_pict_supermarkt);
		String txtSupermarkt;
		boolean vSupermarkt = true;
		// Same scheme as the food row: flag, then km fallback, then optional months.
		if (Integer.valueOf(platz.getValue("supermarkt"))==0) {
			float supermarktKM = Float.valueOf(platz.getValue("supermarktKm"));
			if(supermarktKM!=0) {
				txtSupermarkt = this.getString(R.string.pict_supermarkt_km, supermarktKM);
				vSupermarkt = true;
			} else {
				txtSupermarkt = this.getString(R.string.pict_supermarkt_0);
				vSupermarkt = false;
			}
		} else {
			String supermarktMonate = platz.getValue("supermarktMonate");
			if(supermarktMonate.equals("")) {
				txtSupermarkt = this.getString(R.string.pict_supermarkt_1,"");
			} else {
				txtSupermarkt = this.getString(R.string.pict_supermarkt_1,  " ("+supermarktMonate+")");
			}
		}
		initPictView(pictSupermarkt, "supermarkt", txtSupermarkt, vSupermarkt, pictTextSupermarkt, this.getString(R.string.pict_supermarkt), resources, mPictos);

		TextView pictImbiss = (TextView) this.findViewById(R.id.pict_imbiss);
		TextView pictTextImbiss = (TextView) this.findViewById(R.id.txt_pict_imbiss);
		String txtImbiss;
		boolean vImbiss = true;
		// Same scheme as the food row, using the imbiss keys.
		if (Integer.valueOf(platz.getValue("imbiss"))==0) {
			float imbissKM = Float.valueOf(platz.getValue("imbissKm"));
			if(imbissKM!=0) {
				txtImbiss = this.getString(R.string.pict_imbiss_km, imbissKM);
				vImbiss = true;
			} else {
				txtImbiss = this.getString(R.string.pict_imbiss_0);
				vImbiss = false;
			}
		} else {
			String imbissMonate = platz.getValue("imbissMonate");
			if(imbissMonate.equals("")) {
				txtImbiss = this.getString(R.string.pict_imbiss_1,"");
			} else {
				txtImbiss = this.getString(R.string.pict_imbiss_1,  " ("+imbissMonate+")");
			}
		}
		initPictView(pictImbiss, "imbiss", txtImbiss, vImbiss, pictTextImbiss, this.getString(R.string.pict_imbiss), resources, mPictos);

		TextView pictGaststaette = (TextView) this.findViewById(R.id.pict_gaststaette);
		TextView pictTextGaststaette = (TextView) this.findViewById(R.id.txt_pict_gaststaette);
		String txtGaststaette;
		boolean vGaststaette = true;
		// Same scheme as the food row. The distance key is read as "gaststaetteKM".
		if (Integer.valueOf(platz.getValue("gaststaette"))==0) {
			float ggaststaetteKM = Float.valueOf(platz.getValue("gaststaetteKM"));
			if(ggaststaetteKM!=0) {
				txtGaststaette = this.getString(R.string.pict_gaststaette_km, ggaststaetteKM);
				vGaststaette = true;
			} else {
				txtGaststaette = this.getString(R.string.pict_gaststaette_0);
				vGaststaette = false;
			}
		} else {
			String gaststaetteMonate = platz.getValue("gaststaetteMonate");
			if(gaststaetteMonate.equals("")) {
				txtGaststaette = this.getString(R.string.pict_gaststaette_1,"");
			} else {
				txtGaststaette = this.getString(R.string.pict_gaststaette_1,  " ("+gaststaetteMonate+")");
			}
		}
		initPictView(pictGaststaette, "gaststaette", txtGaststaette, vGaststaette, pictTextGaststaette, this.getString(R.string.pict_gaststaette), resources, mPictos);

		TextView pictCampingartikel = (TextView) this.findViewById(R.id.pict_campingartikel);
		TextView pictTextCampingartikel = (TextView) this.findViewById(R.id.txt_pict_campingartikel);
		String txtCampingartikel;
		boolean vCampingartikel = true;
		// This row shows the campingartikel pictogram but reads the freizeit, freizeitKm and
		// freizeitMonate keys.
		if (Integer.valueOf(platz.getValue("freizeit"))==0) {
			float campingartikelKM = Float.valueOf(platz.getValue("freizeitKm"));
			if(campingartikelKM!=0) {
				txtCampingartikel = this.getString(R.string.pict_campingartikel_km, campingartikelKM);
				vCampingartikel = true;
			} else {
				txtCampingartikel = this.getString(R.string.pict_campingartikel_0);
				vCampingartikel = false;
			}
		} else {
			String campingartikelMonate= platz.getValue("freizeitMonate");
			if(campingartikelMonate.equals("")) {
				txtCampingartikel = this.getString(R.string.pict_campingartikel_1,"");
			} else {
				txtCampingartikel = this.getString(R.string.pict_campingartikel_1,  " ("+campingartikelMonate+")");
			}
		}
		initPictView(pictCampingartikel, "campingartikel", txtCampingartikel, vCampingartikel, pictTextCampingartikel, this.getString(R.string.pict_campingartikel), resources, mPictos);


		TextView pictGasflaschen = (TextView) this.findViewById(R.id.pict_gasflaschen);
		TextView pictTextGasflaschen = (TextView) this.findViewById(R.id.txt_pict_gasflaschen);
		String txtGasflaschen;
		boolean vGasflaschen = true;
		// Texts and labels for gas bottles and the covered cooking area are fixed literals rather
		// than string resources. Both rows pass mPictos2. Any non-zero flag counts as available.
		if (Integer.valueOf(platz.getValue("gasflaschen"))==0) {
			txtGasflaschen = "Keine Gasflaschenversorgung am Platz";
			vGasflaschen = false;
		} else {
			txtGasflaschen = "Gasflaschenversorgung am Platz";
		}
		initPictView(pictGasflaschen, "gasflaschen", txtGasflaschen, vGasflaschen, pictTextGasflaschen, "Gasflaschen", resources, mPictos2);

		TextView pictKochgelegenheit = (TextView) this.findViewById(R.id.pict_kochgelegenheit);
		TextView pictTextKochgelegenheit = (TextView) this.findViewById(R.id.txt_pict_kochgelegenheit);
		String txtKochgelegenheit;
		boolean vKochgelegenheit = true;
		if (Integer.valueOf(platz.getValue("kochenueberdacht"))==0) {
			txtKochgelegenheit = "Keine überdachte Kochgelegenheit vorhanden";
			vKochgelegenheit = false;
		} else {
			txtKochgelegenheit = "Überdachte Kochgelegenheit vorhanden";
		}
		initPictView(pictKochgelegenheit, "kochgelegenheit", txtKochgelegenheit, vKochgelegenheit, pictTextKochgelegenheit, "Kochgelegenheit", resources, mPictos2);

		TextView pictGrillstelle = (TextView) this.findViewById(R.id.pict_grillstelle);
		TextView pictTextGrillstelle = (TextView) this.findViewById(R.id.txt_pict_grillstelle);
		String txtGrillstelle;
		boolean vGrillstelle = true;
		// Only a value of exactly 1 counts as present. A value of 2 or any other number is treated
		// as absent, whereas the other rows treat any non-zero value as present.
		if (Integer.valueOf(platz.getValue("grillstelle"))==1) {
			txtGrillstelle = "Grillstelle vorhanden";
			vGrillstelle = true;
		} else {
			txtGrillstelle = "Keine Grillstelle vorhanden";
			vGrillstelle = false;
		}
		// The grill row passes mPictosCamping2019, like the angler and kayak rows.
		initPictView(pictGrillstelle, "grillstelle", txtGrillstelle, vGrillstelle, pictTextGrillstelle, "Grillstelle", resources, mPictosCamping2019);
	}

}
