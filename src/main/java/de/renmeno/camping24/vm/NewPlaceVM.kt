/*
 * Holds the data-binding state of a form for a new place: text inputs, section flags, a choice
 * between camping and stell, and an error message for each input. onCampingSelected and
 * onStellSelected set campingSelected, and its setter notifies the binding for that flag and for
 * both button colours derived from it. Each error setter notifies only its own binding id, and
 * error is computed from four of the error messages.
 */
package de.renmeno.camping24.vm

import android.app.Application
import android.graphics.Color

import androidx.databinding.Bindable

import com.google.android.gms.maps.model.LatLng

import de.renmeno.camping24.BR

class NewPlaceVM(application: Application): ObservableAndroidViewModel(application) {

    var locationChecked : Boolean = false
        private set

    var versorgungChecked : Boolean = false
        private set

    var kontaktChecked : Boolean = true
        private set

    var saniChecked : Boolean = false
        private set

    var badenChecked : Boolean = false
        private set

    @get:Bindable
    var campingSelected : Boolean = true
        /**
         * campingColor and stellColor have no setters of their own, so this setter is what tells
         * the bindings to re-read them.
         */
        private set(value) {
            field = value
            notifyPropertyChanged(BR.campingSelected)
            notifyPropertyChanged(BR.campingColor)
            notifyPropertyChanged(BR.stellColor)
        }



    /**
     * The getter never reads the backing field, so the initial 0 is never returned; the result is
     * the highlight colour while camping is selected and #aaaaaa otherwise.
     */
    @get:Bindable
    var campingColor: Int = 0
        get() {
            return if (campingSelected) Color.parseColor("#4282C9") else Color.parseColor("#aaaaaa")
        }

    /**
     * Mirrors campingColor, highlighting only when campingSelected is false, so exactly one of the
     * two colours is active at a time.
     */
    @get:Bindable
    var stellColor: Int = 0
        get() {
            return if (!campingSelected) Color.parseColor("#03927F") else Color.parseColor("#aaaaaa")
        }


    var name : String = ""
    var adresse : String = ""
    var ort : String = ""
    var land : String = ""

    var anzahl : String = ""

    var info : String = ""

    var email : String = ""
    var telefon : String = ""

    /**
     * Error setters are private, so only this class can set messages, and each change re-binds
     * only its own property.
     */
    @get:Bindable
    var errorName: String = ""
        get() = field
        private set(value) {
            field = value
            notifyPropertyChanged(BR.errorName)
        }

    @get:Bindable
    var errorAdresse: String = ""
        get() = field
        private set(value) {
            field = value
            notifyPropertyChanged(BR.errorAdresse)
        }

    @get:Bindable
    var errorOrt: String = ""
        get() = field
        private set(value) {
            field = value
            notifyPropertyChanged(BR.errorOrt)
        }

    @get:Bindable
    var errorLand: String = ""
        get() = field
        private set(value) {
            field = value
            notifyPropertyChanged(BR.errorLand)
        }

    @get:Bindable
    var errorAnzahl: String = ""
        get() = field
        private set(value) {
            field = value
            notifyPropertyChanged(BR.errorAnzahl)
        }

    @get:Bindable
    var errorEmail: String = ""
        get() = field
        private set(value) {
            field = value
            notifyPropertyChanged(BR.errorEmail)
        }

    @get:Bindable
    var errorTelefon: String = ""
        get() = field
        private set(value) {
            field = value
            notifyPropertyChanged(BR.errorTelefon)
        }


    /**
     * The setter does not compare values, so choosing the already selected option still fires all
     * three notifications.
     */
    fun onCampingSelected() {
        campingSelected = true
    }

    fun onStellSelected() {
        campingSelected = false

    }

    private fun inputsValid() : Boolean {
        return true
    }

    private var userLocation: LatLng = LatLng(0.0, 0.0)

    /**
     * Computed on every read with no stored state: true when errorName, errorAdresse, errorOrt or
     * errorLand is non-blank; errorAnzahl, errorEmail and errorTelefon are not counted.
     */
    @get:Bindable
    var error : Boolean = false
        get() = !errorName.isNullOrBlank() || !errorAdresse.isNullOrBlank() || !errorOrt.isNullOrBlank() || !errorLand.isNullOrBlank()


}
