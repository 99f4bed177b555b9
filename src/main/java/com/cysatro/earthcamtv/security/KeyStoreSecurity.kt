package com.cysatro.earthcamtv.security

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.utilities.Util

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException

/*A MasterKey represents a cryptographic key stored in the Android Keystore.
 *For more information about master keys, see [MasterKey].
 */

class KeyStoreSecurity(val context: Context) {

    /**
     * This matches the alias MasterKey.Builder(context) uses by default; the builder rejects a
     * spec with a different alias, or one that is not 256-bit GCM without padding.
     */
    val androidKeyStore = "_androidx_security_master_key_"
    private val spec: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
        androidKeyStore,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .build()

    /**
     * One key encrypts both the preferences and the files below, so changing the spec or alias
     * makes existing data unreadable.
     */
    private val mainKey = MasterKey.Builder(context).setKeyGenParameterSpec(spec).build()
    /**
     * Preference file name. Key names are encrypted deterministically (SIV) so lookups by name
     * still work; values use GCM.
     */
    val SHARED_PREF = "keyStoreSharedPref"
    //for small pieces of data, like authentication key and right after the server url key

    val encryptedSharedPref: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        SHARED_PREF,
        mainKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )


    /**use encrypted shared preferences to save in memory the key value pair for the auth token
     */
    fun writeAndEncryptAuthToken(authToken: String) {
        //generate random string as the key
        val randomKey = UtilSecurity.generateRandomKey()
        //save this key in shared preferences under key UtilSecurity.KEY
        encryptedSharedPref.edit().putString(UtilSecurity.KEY, randomKey).apply()
        //get the value from the save key and save value as key value pair
        encryptedSharedPref.edit().putString(encryptedSharedPref.getString(UtilSecurity.KEY, ""), authToken)
            .apply()
    }

    /*Return the auth token key value pair
     * CAUTION!!! Ensure that you use this method only when required
     */
    fun readAndDecryptAuthToken(): String {
        // Two-step lookup: the fixed UtilSecurity.KEY entry holds a random name, and the token is
        // stored under that name. If nothing was written, the result is an empty string.
        return encryptedSharedPref.getString(encryptedSharedPref.getString(UtilSecurity.KEY, ""), "")!!
    }

    /**use encrypted shared preferences to save in memory the key value pair for the server url
     */
    fun writeAndEncryptServerUrl(serverUrl: String) {
        //generate random string as the key
        val randomKey = UtilSecurity.generateRandomKey()
        //save this key in shared preferences under key UtilSecurity.SERVER_KEY
        encryptedSharedPref.edit().putString(UtilSecurity.SERVER_KEY, randomKey).apply()
        //get the value from the save key and save value as key value pair
        encryptedSharedPref.edit().putString(encryptedSharedPref.getString(UtilSecurity.SERVER_KEY, ""), serverUrl)
            .apply()
    }

    /*Return the server url key value pair
     * CAUTION!!! Ensure that you use this method only when required
     */
    fun readAndDecryptServerUrl(): String {
        // Same two-step lookup as the auth token, through UtilSecurity.SERVER_KEY.
        return encryptedSharedPref.getString(encryptedSharedPref.getString(UtilSecurity.SERVER_KEY, ""), "")!!
    }

    //Check if the app version has saved the server and auth token from shared preferences. If it has,
    // -> move them into key store. If not, this method won't run.

    fun checkAndMigrateOldAuthTokenAndServerUrlToEncryptedMemory() {
        val preferencesManager = UsersSharedPref(context)
        //Checks if the token within user preferences exists, if it does then write it into shared Pref
        //and delete from previous shared pref
        if (Util.checkIfObjectIsNotNull(preferencesManager.authToken)) {
            writeAndEncryptAuthToken(preferencesManager.authToken!!)
            // The old value is overwritten with an empty string rather than removed.
            preferencesManager.authToken = ""
        }
        //Checks if the server Id within user preferences exists, if it does then write it into shared Pref
        //and delete from previous shared pref
        if (Util.checkIfObjectIsNotNull(preferencesManager.cc8ServerId)) {
            writeAndEncryptServerUrl(preferencesManager.cc8ServerId!!)
            // The stored server id is what becomes the encrypted server URL.
            preferencesManager.setServerId("")
        }
    }

    /*Delete all the key value pairs for key store and user's authentication token
     */
    fun deleteAuthTokenAndServerUrl(){

        // clear() also removes the fixed pointer entries, so both read methods return an empty
        // string afterwards.
        val editor = encryptedSharedPref.edit()
        editor.clear()
        editor.apply()

    }

    /**
     * use encrypted files to write a string to a file name
     *
     */
    fun writeEncryptedFileForOldVersion(password: String,fileName: String) {
        var fileToWrite: EncryptedFile? = null
        // Files live in the app's private files directory with ".txt" appended to the given name.
        val file = File(context.filesDir, "$fileName.txt")

        try {
            fileToWrite = EncryptedFile.Builder(
                context,
                file,
                mainKey,
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            ).build()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // EncryptedFile will not open output over an existing file, so any earlier file is deleted
        // first; building does not touch the file, so this order works.
        if (file.exists()) {
            file.delete()
        }


        try {
            // write to file:
            val stream = fileToWrite!!.openFileOutput()
            stream.write(password.toByteArray(StandardCharsets.UTF_8))
            stream.flush()
            stream.close()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * use encrypted files to write a string to a file name
     *
     */
    fun writeEncryptedFile(password: String,fileName: String) {
        // Same path, key and scheme as writeEncryptedFileForOldVersion, so files written by either
        // method can be read by either.
        var fileToWrite: EncryptedFile? = null
        val file = File(context.filesDir, "$fileName.txt")

        try {
            fileToWrite = EncryptedFile.Builder(
                context,
                file,
                mainKey,
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            ).build()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (file.exists()) {
            file.delete()
        }


        try {
            // write to file:
            val stream = fileToWrite!!.openFileOutput()
            stream.write(password.toByteArray(StandardCharsets.UTF_8))
            stream.flush()
            stream.close()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the user's password saved in encrypted file, valid only within saving context
     */
    fun readEncryptedFileForOldVersion(fileName: String): String {
        var fileToRead: EncryptedFile? = null
        val file = File(context.filesDir, "$fileName.txt")

        try {
            fileToRead = EncryptedFile.Builder(
                context,
                file,
                mainKey,
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            )
                .build()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        var result = byteArrayOf()

        try {
            // read the Encrypted File:
            val inputStream: InputStream = fileToRead!!.openFileInput()
            val outputStream = ByteArrayOutputStream()
            // Reads one byte at a time until read() returns -1 at end of stream.
            var nextByte: Int = inputStream.read()
            while (nextByte != -1) {
                outputStream.write(nextByte)
                nextByte = inputStream.read()
            }
            inputStream.close()
            result = outputStream.toByteArray()

        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return try {
            // Decodes with the platform default charset, UTF-8 on Android, matching the UTF-8
            // bytes written. A missing or unreadable file gives an empty string.
            String(result)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Returns the user's password saved in encrypted file, valid only within saving context
     */
    fun readEncryptedFile(fileName: String): String {
        var fileToRead: EncryptedFile? = null
        val file = File(context.filesDir, "$fileName.txt")

        try {
            fileToRead = EncryptedFile.Builder(
                context,
                file,
                mainKey,
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            )
                .build()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        var result = byteArrayOf()

        try {
            // read the Encrypted File:
            val inputStream: InputStream = fileToRead!!.openFileInput()
            val outputStream = ByteArrayOutputStream()
            var nextByte: Int = inputStream.read()
            while (nextByte != -1) {
                outputStream.write(nextByte)
                nextByte = inputStream.read()
            }
            inputStream.close()
            result = outputStream.toByteArray()

        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return try {
            String(result)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * delete the encrypted file valid only within context for old versions
     */
     fun deleteEncryptedFileForOldVersion(fileName: String) {
        // Deleting needs no key; the file is removed directly.
        val file = File(context.filesDir, "$fileName.txt")
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * delete the encrypted file valid only within context
     */
    fun deleteEncryptedFile(fileName: String) {
        val file = File(context.filesDir, "$fileName.txt")
        if (file.exists()) {
            file.delete()
        }
    }

    companion object {
        const val AUTH_KEY = "auth"
        const val URL_KEY = "url"
    }

}
