/*
 * Saves an HTML string as a file in the app's private storage and reports whether the write
 * succeeded.
 */
package MathUtil

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtil {
    // 创建并写入HTML文件的函数
    fun createAndWriteHtml(context: Context, htmlString: String, path: String): Boolean {
        // The file name is fixed, so path "logs" gives filesDir/logs/feedback.html, and
        // FileOutputStream replaces any earlier content.
        val filePath: String = path + "/feedback.html"

        try {
            // 获取文件
            val file = File(context.filesDir, filePath)

            // 如果文件路径不存在，创建文件夹
            file.parentFile?.mkdirs()

            // 写入HTML字符串到文件
            FileOutputStream(file).use { outputStream ->
                outputStream.write(htmlString.toByteArray())
            }

            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return false
    }
}
