/*
 * Encrypts one file into another with AES/CBC/PKCS5Padding through a 1 KiB buffer, and returns the
 * target file or null on any exception.
 */
package app.diagnostics

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal fun encryptFile(logFile: File, encFile: File): File? {
    try {
        // AES needs a 16-, 24- or 32-byte key and CBC needs a 16-byte IV; otherwise init throws
        // and null is returned.
        val sks = SecretKeySpec("PLACEHOLDER_AES_KEY_32_CHARS_XXX".toByteArray(charset = Charsets.UTF_8), "AES")
        val vector = IvParameterSpec("PLACEHOLDER_IV16".toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, sks, vector)

        FileInputStream(logFile).use { fis ->
        val fos = FileOutputStream(encFile)

        // Closing the cipher stream writes the final padded block and closes fos, so a 2500-byte
        // log becomes 2512 bytes.
        CipherOutputStream(fos, cipher).use { ctout ->
        var li: Int
        val buffer = ByteArray(1024)
            while (fis.read(buffer).also { li = it }>= 0) {
                ctout.write(buffer, 0, li)
            }
        }
        }
        return encFile
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}
