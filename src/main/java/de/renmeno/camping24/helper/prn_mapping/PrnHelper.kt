/*
 * Reads the bundled asset mapping.json as UTF-8 text and uses Gson to turn it into a list of
 * PrnMap entries. loadMap is the public entry point and gets the raw text through
 * getJsonDataFromAsset.
 */
package de.renmeno.camping24.helper.prn_mapping

import android.content.Context

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import java.io.IOException

object PrnHelper {

    private fun getJsonDataFromAsset(context: Context, fileName: String): String? {
        val jsonString = try {
            val inputStream = context.assets.open(fileName)

            val bufferedReader = inputStream.bufferedReader(charset = Charsets.UTF_8)
            // use closes the reader, and with it the asset stream, even when readText throws.
            val text = bufferedReader.use { it.readText() }

            text
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            // A missing or unreadable asset gives null here instead of an exception.
            null
        }
        return jsonString
    }

    fun loadMap(context: Context) : List<PrnMap> {
        val jsonFileString = getJsonDataFromAsset(context, "mapping.json")
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<PrnMap> type for Gson, which a
        // plain class literal would lose.
        val prnsType = object : TypeToken<List<PrnMap>>() {}.type

        var importedMap: List<PrnMap> = gson.fromJson(jsonFileString, prnsType)
        return importedMap
    }
}
