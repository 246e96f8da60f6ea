package de.renmeno.camping24.activities.fragments;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.sqlite.CampingPlatz;

public class CampingPlatzFragment extends Fragment implements PlatzIface
{
	private Typeface mPictos;


	/**
	 * Fills the terrain pictogram rows (quiet, location, dogs, ground, planting, beach) from the
	 * values of platz. Every numeric value must parse as an int, because Integer.valueOf throws
	 * NumberFormatException on empty or non-numeric text.
	 */
	private void initGelaende(CampingPlatz platz, Resources res, View root)
	{
		//Gelaende - ruhe
		int ruhe = Integer.valueOf(platz.getValue("ruhe"));
		TextView tPictRuhe = (TextView) root.findViewById(R.id.pict_ruhe);
		TextView tPictRuheTitle = (TextView) root.findViewById(R.id.txt_pict_ruhe);
		boolean ruheShowPict = false;
		String ruhePictKey = "";
		String ruheTxt = "";
		// Values other than 0, 1 and 2 keep the empty key and text and show no pictogram.
		switch (ruhe)
		{
			case 0:
				ruhePictKey = "ruhe";
				ruheShowPict = false;
				ruheTxt = getString(R.string.detail_ka);
				break;

			case 1:
				ruhePictKey = "ruhe";
				ruheShowPict = true;
				ruheTxt = getString(R.string.pict_ruhe_1);
				break;

			case 2:
				ruhePictKey = "ruhe_immer";
				ruheShowPict = true;
				ruheTxt = getString(R.string.pict_ruhe_2);
				break;

			default:
				break;
		}
		initPictView(tPictRuhe, ruhePictKey, ruheTxt, ruheShowPict, tPictRuheTitle, getString(R.string.pict_ruhe), res, mPictos);

		//Gelaende - lage
		int lage = Integer.valueOf(platz.getValue("lage"));
		TextView tPictLage = (TextView) root.findViewById(R.id.pict_lage);
		TextView tPictLageTitle = (TextView) root.findViewById(R.id.txt_pict_lage);
		boolean lageShowPict = false;
		String lagePictKey = "";
		String lageTxt = "";
		// Values other than 0, 1 and 2 keep the empty key and text and show no pictogram.
		switch (lage)
		{
			case 0:
				lagePictKey = "lage";
				lageShowPict = false;
				lageTxt = getString(R.string.detail_ka);
				break;

			case 1:
				lagePictKey = "lage";
				lageShowPict = true;
				lageTxt = getString(R.string.pict_lage_1);
				break;

			case 2:
				lagePictKey = "lage_ausserordentlich";
				lageShowPict = true;
				lageTxt = getString(R.string.pict_lage_2);
				break;

			default:
				break;
		}
		initPictView(tPictLage, lagePictKey, lageTxt, lageShowPict, tPictLageTitle, getString(R.string.pict_lage), res, mPictos);

		//Gelaende - hunde
		int hunde = Integer.valueOf(platz.getValue("hunde"));
		TextView tPictHunde = (TextView) root.findViewById(R.id.pict_hunde);
		TextView tPictHundeTitle = (TextView) root.findViewById(R.id.txt_pict_hunde);
		// Only exactly 1 counts as a dog shower; any other number counts as none.
		boolean hundeDusche = (Integer.valueOf(platz.getValue("hundedusche")) == 1) ? true : false;
		boolean hundeShowPict = false;
		// This default is overwritten in every branch, including the default, where it is cleared.
		String hundePictKey = "hunde_2";
		String hundeTxt = "";
		switch (hunde)
		{
			// -1 shows the "no information" text without a pictogram but still appends the dog
			// shower note.
			case -1:
				hundePictKey = "hunde_3";
				hundeShowPict = false;
				hundeTxt = getString(R.string.detail_ka);
				hundeTxt += (hundeDusche ? ",\n" + getString(R.string.pict_hundedusche) : "");
				break;

			case 0:
				hundePictKey = "hunde_0";
				hundeShowPict = true;
				hundeTxt = getString(R.string.pict_hunde_0);
				hundeTxt += (hundeDusche ? ",\n" + getString(R.string.pict_hundedusche) : "");
				break;

			case 1:
				hundePictKey = "hunde_3";
				hundeShowPict = true;
				hundeTxt = getString(R.string.pict_hunde_1);
				hundeTxt += (hundeDusche ? ",\n" + getString(R.string.pict_hundedusche) : "");
				break;

			case 2:
				hundePictKey = "hunde_2";
				hundeShowPict = true;
				hundeTxt = getString(R.string.pict_hunde_2);
				hundeTxt += (hundeDusche ? ",\n" + getString(R.string.pict_hundedusche) : "");
				break;

			case 3:
				hundePictKey = "hunde_2";
				hundeShowPict = true;
				hundeTxt = getString(R.string.pict_hunde_3);
				hundeTxt += (hundeDusche ? ",\n" + getString(R.string.pict_hundedusche) : "");
				break;

			// An unknown value gets an empty key and text, and the dog shower note is not added.
			default:
				hundePictKey = "";
				break;
		}
		initPictView(tPictHunde, hundePictKey, hundeTxt, hundeShowPict, tPictHundeTitle, getString(R.string.pict_hunde), res, mPictos);

		//Gelaende - boden
		String bodenPictKey = "";
		String bodenTxt = "";
		int boden = Integer.valueOf(platz.getValue("boden"));
		TextView tPictBoden = (TextView) root.findViewById(R.id.pict_boden);
		TextView tPictBodenTitle = (TextView) root.findViewById(R.id.txt_pict_boden);
		boolean bodenShowPict = false;
		// 0 means no information; any non-zero value is read as a bitmask of ground types.
		if (boden == 0)
		{
			bodenPictKey = "boden_0";
			bodenShowPict = false;
			bodenTxt = getString(R.string.detail_ka);
		}
		else
		{
			bodenShowPict = true;
			// Each set bit overwrites the pictogram key, so the highest set bit decides it, and
			// its text is put in front, so higher bits come first. Example: boden = 5 (bits 1 and
			// 4) gives key "boden_4" and the pict_boden_4 text ahead of the pict_boden_1 text.
			if ((boden & 1) > 0)
			{
				bodenPictKey = "boden_1";
				bodenTxt = getString(R.string.pict_boden_1);
			}
			if ((boden & 2) > 0)
			{
				bodenPictKey = "boden_2";
				bodenTxt = (bodenTxt != "" ? "; " + bodenTxt : bodenTxt);
				bodenTxt = getString(R.string.pict_boden_2) + bodenTxt;
			}
			if ((boden & 4) > 0)
			{
				bodenPictKey = "boden_4";
				bodenTxt = (bodenTxt != "" ? "; " + bodenTxt : bodenTxt);
				bodenTxt = getString(R.string.pict_boden_4) + bodenTxt;
			}
			if ((boden & 8) > 0)
			{
				bodenPictKey = "boden_8";
				bodenTxt = (bodenTxt != "" ? "; " + bodenTxt : bodenTxt);
				bodenTxt = getString(R.string.pict_boden_8) + bodenTxt;
			}
		}
		initPictView(tPictBoden, bodenPictKey, bodenTxt, bodenShowPict, tPictBodenTitle, getString(R.string.pict_boden), res, mPictos);

		//Gelaende - bepflanzung
		String bepflanzungPictKey = "";
		String bepflanzungTxt = "";
		int bepflanzung = Integer.valueOf(platz.getValue("bepflanzung"));
		TextView tPictBepflanzung = (TextView) root.findViewById(R.id.pict_bepflanzung);
		TextView tPictBepflanzungTitle = (TextView) root.findViewById(R.id.txt_pict_bepflanzung);
		boolean bepflanzungShowPict = false;
		// 0 means no information; any non-zero value is read as a bitmask of planting types.
		if (bepflanzung == 0)
		{
			bepflanzungPictKey = "bepflanzung_0";
			bepflanzungShowPict = false;
			bepflanzungTxt = getString(R.string.detail_ka);
		}
		else
		{
			bepflanzungShowPict = true;
			// Each set bit overwrites the pictogram key, so the highest set bit decides it. Bit 4
			// maps to "bepflanzung_3" and bit 8 to "bepflanzung_4", so key suffixes are not the
			// bit values. Texts are appended in rising bit order.
			if ((bepflanzung & 1) > 0)
			{
				bepflanzungPictKey = "bepflanzung_1";
				bepflanzungTxt = getString(R.string.pict_bepflanzung_1);
			}
			if ((bepflanzung & 2) > 0)
			{
				bepflanzungPictKey = "bepflanzung_2";
				// A later text is joined with ", teils " and its first letter lowercased. Example:
				// bepflanzung = 3 gives pict_bepflanzung_1 + ", teils " + pict_bepflanzung_2 with
				// a lowercase first letter. These string resources must not be empty, or
				// substring(0, 1) throws.
				bepflanzungTxt = (bepflanzungTxt == "" ? getString(R.string.pict_bepflanzung_2) : bepflanzungTxt + ", teils "
						+ getString(R.string.pict_bepflanzung_2).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_2).substring(1));
			}
			if ((bepflanzung & 4) > 0)
			{
				bepflanzungPictKey = "bepflanzung_3";
				bepflanzungTxt = (bepflanzungTxt == "" ? getString(R.string.pict_bepflanzung_3) : bepflanzungTxt + ", teils "
						+ getString(R.string.pict_bepflanzung_3).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_3).substring(1));
			}
			if ((bepflanzung & 8) > 0)
			{
				bepflanzungPictKey = "bepflanzung_4";
				bepflanzungTxt = (bepflanzungTxt == "" ? getString(R.string.pict_bepflanzung_4) : bepflanzungTxt + ", teils "
						+ getString(R.string.pict_bepflanzung_4).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_4).substring(1));
			}
		}
		initPictView(tPictBepflanzung, bepflanzungPictKey, bepflanzungTxt, bepflanzungShowPict, tPictBepflanzungTitle,
				getString(R.string.pict_bepflanzung), res, mPictos);

		//Gelaende - Strand
		int strand = Integer.valueOf(platz.getValue("strand"));
		TextView tPictStrand = (TextView) root.findViewById(R.id.pict_strand);
		TextView tPictStrandTitle = (TextView) root.findViewById(R.id.txt_pict_strand);
		boolean strandShowPict = false;
		// Every case uses the same key; only the text and visibility change.
		String strandPictKey = "strand";
		String strandTxt = "";
		switch (strand)
		{
			// 0 shows its own text without a pictogram.
			case 0:
				strandShowPict = false;
				strandTxt = getString(R.string.pict_strand_0);
				break;

			case 1:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_1);
				break;

			case 2:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_2);
				break;

			case 3:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_3);
				break;

			case 4:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_4);
				break;

			case 5:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_5);
				break;

			case 6:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_6);
				break;

			case 7:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_7);
				break;

			// Out-of-range values are logged and hidden, but the text stays empty and the key
			// stays "strand".
			default:
				AdacApp.ERROR(getClass().getSimpleName(), "no matching case for popupInt " + strand + " in " + getClass().getSimpleName() + "!");
				strandShowPict = false;
				break;
		}
		initPictView(tPictStrand, strandPictKey, strandTxt, strandShowPict, tPictStrandTitle, getString(R.string.pict_strand), res, mPictos);
	}

	/**
	 * Fills one row per rental type (mobile homes, bungalows, huts, caravans, tents, holiday
	 * flats). Each row starts with a count text, then adds the discount line, the persons line and
	 * comma-joined extras. The count, discount and extras values must parse as ints; persons is
	 * used as text.
	 */
	private void initMietangebote(CampingPlatz platz, Resources res, View root)
	{
		//-Mobilheime
		TextView tPictMobilheime = (TextView) root.findViewById(R.id.pict_mobilheime);
		TextView tPictMobilheimeTitle = (TextView) root.findViewById(R.id.txt_pict_mobilheime);
		int anzahlMobilheime = Integer.valueOf(platz.getValue("anzahlMobilheime"));
		boolean mobilheimeShowPict = false;
		String mobilheime = "";
		// A count of 0 hides the pictogram, but the following discount, persons and extras text is
		// still appended.
		if (anzahlMobilheime == 0)
		{
			mobilheimeShowPict = false;
			mobilheime = getString(R.string.pict_mobilheime_0);
		}
		else
		{
			mobilheimeShowPict = true;
			// The count is passed as a format argument to the _x string.
			mobilheime = getString(R.string.pict_mobilheime_x, anzahlMobilheime);

		}
		String opt = platz.getValue("mobilheimAnzahl");
		if (Integer.valueOf(platz.getValue("mobilheimRabatt")) > 0)
		{
			mobilheime += "\n" + "CampCard-Rabatt";
		}

		opt = platz.getValue("mobilheimPersonen");
		// Persons is appended as text after a line break, not parsed, so an empty value is
		// skipped. Extras then follow on the same line with ", ", for example "\n4 Personen,
		// Nasszelle, TV". If persons is empty, the extras follow the previous line directly,
		// starting with ", ".
		if (!opt.equals(""))
		{
			mobilheime += "\n" + opt + " Personen";
		}

		opt = platz.getValue("mobilheimWC");
		if (Integer.valueOf(opt) > 0)
		{
			mobilheime += ", " + "Nasszelle";
		}

		opt = platz.getValue("mobilheimKochen");
		if (Integer.valueOf(opt) > 0)
		{
			mobilheime += ", " + "Kochgelegenheit";
		}

		opt = platz.getValue("mobilheimTV");
		if (Integer.valueOf(opt) > 0)
		{
			mobilheime += ", " + "TV";
		}

		opt = platz.getValue("mobilheimHund");
		if (Integer.valueOf(opt) > 0)
		{
			mobilheime += ", " + "Hunde erlaubt";
		}

		opt = platz.getValue("mobilheimAC");
		if (Integer.valueOf(opt) > 0)
		{
			mobilheime += ", " + "Klimaanlage";
		}
		initPictView(tPictMobilheime, "mobilheime", mobilheime, mobilheimeShowPict, tPictMobilheimeTitle, getString(R.string.pict_mobilheime), res,
				mPictos);

		Log.i("DEBUG", "1");

		//-Bungalows
		TextView tPictBungalows = (TextView) root.findViewById(R.id.pict_bungalows);
		TextView tPictBungalowsTitle = (TextView) root.findViewById(R.id.txt_pict_bungalows);
		int anzahlBungalows = Integer.valueOf(platz.getValue("anzahlBungalows"));
		boolean bungalowsShowPict = false;
		String bungalows = "";
		// A count of 0 hides the pictogram, but the details below are still appended.
		if (anzahlBungalows == 0)
		{
			bungalowsShowPict = false;
			bungalows = getString(R.string.pict_bungalows_0);
		}
		else
		{
			bungalowsShowPict = true;
			bungalows = getString(R.string.pict_bungalows_x, anzahlBungalows);

		}
		opt = platz.getValue("bungalowAnzahl");
		if (Integer.valueOf(platz.getValue("bungalowRabatt")) > 0)
		{
			bungalows += "\n" + "CampCard-Rabatt";
		}

		opt = platz.getValue("bungalowPersonen");
		if (!opt.equals(""))
		{
			bungalows += "\n" + opt + " Personen";
		}

		opt = platz.getValue("bungalowWC");
		if (Integer.valueOf(opt) > 0)
		{
			bungalows += ", " + "Nasszelle";
		}

		opt = platz.getValue("bungalowKochen");
		if (Integer.valueOf(opt) > 0)
		{
			bungalows += ", " + "Kochgelegenheit";
		}

		opt = platz.getValue("bungalowTV");
		if (Integer.valueOf(opt) > 0)
		{
			bungalows += ", " + "TV";
		}

		opt = platz.getValue("bungalowHund");
		if (Integer.valueOf(opt) > 0)
		{
			bungalows += ", " + "Hunde erlaubt";
		}

		opt = platz.getValue("bungalowAC");
		if (Integer.valueOf(opt) > 0)
		{
			bungalows += ", " + "Klimaanlage";
		}
		initPictView(tPictBungalows, "bungalows", bungalows, bungalowsShowPict, tPictBungalowsTitle, getString(R.string.pict_bungalows), res, mPictos);

		Log.i("DEBUG", "2");

		//-Huetten
		TextView tPictHuetten = (TextView) root.findViewById(R.id.pict_huetten);
		TextView tPictHuettenTitle = (TextView) root.findViewById(R.id.txt_pict_huetten);
		int anzahlHuetten = Integer.valueOf(platz.getValue("anzahlHuetten"));
		boolean huettenShowPict = false;
		String huetten = "";
		// A count of 0 hides the pictogram, but the details below are still appended.
		if (anzahlHuetten == 0)
		{
			huettenShowPict = false;
			huetten = getString(R.string.pict_huetten_0);
		}
		else
		{
			huettenShowPict = true;
			huetten = getString(R.string.pict_huetten_x, anzahlHuetten);

		}
		opt = platz.getValue("huetteAnzahl");
		if (Integer.valueOf(platz.getValue("huetteRabatt")) > 0)
		{
			huetten += "\n" + "CampCard-Rabatt";
		}

		opt = platz.getValue("huettePersonen");
		if (!opt.equals(""))
		{
			huetten += "\n" + opt + " Personen";
		}

		opt = platz.getValue("huetteWC");
		if (Integer.valueOf(opt) > 0)
		{
			huetten += ", " + "Nasszelle";
		}

		opt = platz.getValue("huetteKochen");
		if (Integer.valueOf(opt) > 0)
		{
			huetten += ", " + "Kochgelegenheit";
		}

		opt = platz.getValue("huetteTV");
		if (Integer.valueOf(opt) > 0)
		{
			huetten += ", " + "TV";
		}

		opt = platz.getValue("huetteHund");
		if (Integer.valueOf(opt) > 0)
		{
			huetten += ", " + "Hunde erlaubt";
		}

		opt = platz.getValue("huetteAC");
		if (Integer.valueOf(opt) > 0)
		{
			huetten += ", " + "Klimaanlage";
		}
		initPictView(tPictHuetten, "huetten", huetten, huettenShowPict, tPictHuettenTitle, getString(R.string.pict_huetten), res, mPictos);

		Log.i("DEBUG", "3");

		//-Caravans
		TextView tPictCaravans = (TextView) root.findViewById(R.id.pict_caravans);
		TextView tPictCaravansTitle = (TextView) root.findViewById(R.id.txt_pict_caravans);
		int anzahlCaravans = Integer.valueOf(platz.getValue("anzahlCaravans"));
		boolean caravansShowPict = false;
		String caravans = "";
		// A count of 0 hides the pictogram, but the details below are still appended.
		if (anzahlCaravans == 0)
		{
			caravansShowPict = false;
			caravans = getString(R.string.pict_caravans_0);
		}
		else
		{
			caravansShowPict = true;
			caravans = getString(R.string.pict_caravans_x, anzahlCaravans);

		}
		opt = platz.getValue("caravanAnzahl");
		if (Integer.valueOf(platz.getValue("caravanRabatt")) > 0)
		{
			caravans += "\n" + "CampCard-Rabatt";
		}

		opt = platz.getValue("caravanPersonen");
		if (!opt.equals(""))
		{
			caravans += "\n" + opt + " Personen";
		}

		opt = platz.getValue("caravanWC");
		if (Integer.valueOf(opt) > 0)
		{
			caravans += ", " + "Nasszelle";
		}

		opt = platz.getValue("caravanKochen");
		if (Integer.valueOf(opt) > 0)
		{
			caravans += ", " + "Kochgelegenheit";
		}

		opt = platz.getValue("caravanTV");
		if (Integer.valueOf(opt) > 0)
		{
			caravans += ", " + "TV";
		}

		opt = platz.getValue("caravanHund");
		if (Integer.valueOf(opt) > 0)
		{
			caravans += ", " + "Hunde erlaubt";
		}

		opt = platz.getValue("caravanAC");
		if (Integer.valueOf(opt) > 0)
		{
			caravans += ", " + "Klimaanlage";
		}
		initPictView(tPictCaravans, "caravans", caravans, caravansShowPict, tPictCaravansTitle, getString(R.string.pict_caravans), res, mPictos);

		Log.i("DEBUG", "4");

		//-Zelte
		TextView tPictZelte = (TextView) root.findViewById(R.id.pict_zelte);
		TextView tPictZelteTitle = (TextView) root.findViewById(R.id.txt_pict_zelte);
		int anzahlZelte = Integer.valueOf(platz.getValue("anzahlZelte"));
		boolean zelteShowPict = false;
		String zelte = "";
		// A count of 0 hides the pictogram, but the details below are still appended.
		if (anzahlZelte == 0)
		{
			zelteShowPict = false;
			zelte = getString(R.string.pict_zelte_0);
		}
		else
		{
			zelteShowPict = true;
			zelte = getString(R.string.pict_zelte_x, anzahlZelte);

		}
		opt = platz.getValue("zeltAnzahl");
		if (Integer.valueOf(platz.getValue("zeltRabatt")) > 0)
		{
			zelte += "\n" + "CampCard-Rabatt";
		}

		opt = platz.getValue("zeltPersonen");
		if (!opt.equals(""))
		{
			zelte += "\n" + opt + " Personen";
		}

		opt = platz.getValue("zeltEC");
		if (Integer.valueOf(opt) > 0)
		{
			zelte += ", " + "Nasszelle";
		}

		opt = platz.getValue("zeltKochen");
		if (Integer.valueOf(opt) > 0)
		{
			zelte += ", " + "Kochgelegenheit";
		}

		opt = platz.getValue("zeltTV");
		if (Integer.valueOf(opt) > 0)
		{
			zelte += ", " + "TV";
		}

		opt = platz.getValue("zeltHunde");
		if (Integer.valueOf(opt) > 0)
		{
			zelte += ", " + "Hunde erlaubt";
		}

		opt = platz.getValue("zeltAC");
		if (Integer.valueOf(opt) > 0)
		{
			zelte += ", " + "Klimaanlage";
		}
		initPictView(tPictZelte, "zelte", zelte, zelteShowPict, tPictZelteTitle, getString(R.string.pict_zelte), res, mPictos);

		Log.i("DEBUG", "5");

		//-Ferienwohnung
		TextView tPictWohnungen = (TextView) root.findViewById(R.id.pict_wohnungen);
		TextView tPictWohnungenTitle = (TextView) root.findViewById(R.id.txt_pict_wohnungen);
		int anzahlWohnungen = Integer.valueOf(platz.getValue("anzahlWohnungen"));
		boolean wohnungenShowPict = false;
		String wohnungen = "";
		if (anzahlWohnungen == 0)
		{
			wohnungenShowPict = false;
			wohnungen = getString(R.string.pict_wohnungen_0);
		}
		else
		{
			wohnungenShowPict = true;
			wohnungen = getString(R.string.pict_wohnungen_x, anzahlWohnungen);

		}
		// Unlike the other rental types, flat details are only read and appended when the count is
		// non-zero. So with a count of 0 these values are never parsed and may be non-numeric.
		if (wohnungenShowPict)
		{
			opt = platz.getValue("ferienwohnungAnzahl");
			if (Integer.valueOf(platz.getValue("ferienwohnungRabatt")) > 0)
			{
				wohnungen += "\n" + "CampCard-Rabatt";
			}

			opt = platz.getValue("ferienwohnungPersonen");
			if (!opt.equals(""))
			{
				wohnungen += "\n" + opt + " Personen";
			}

			opt = platz.getValue("ferienwohnungWC");
			if (Integer.valueOf(opt) > 0)
			{
				wohnungen += ", " + "Nasszelle";
			}

			opt = platz.getValue("ferienwohnungKochen");
			if (Integer.valueOf(opt) > 0)
			{
				wohnungen += ", " + "Kochgelegenheit";
			}

			opt = platz.getValue("ferienwohnungTV");
			if (Integer.valueOf(opt) > 0)
			{
				wohnungen += ", " + "TV";
			}

			opt = platz.getValue("ferienwohnungHund");
			if (Integer.valueOf(opt) > 0)
			{
				wohnungen += ", " + "Hunde erlaubt";
			}

			opt = platz.getValue("ferienwohnungAC");
			if (Integer.valueOf(opt) > 0)
			{
				wohnungen += ", " + "Klimaanlage";
			}
		}
		initPictView(tPictWohnungen, "wohnungen", wohnungen, wohnungenShowPict, tPictWohnungenTitle, getString(R.string.pict_wohnungen), res, mPictos);

		Log.i("DEBUG", "6");
	}

}
