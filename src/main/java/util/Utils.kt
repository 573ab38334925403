/*
 * Loads reader content: it reads text files and bitmaps from disk, reads a JSON asset into a
 * string, and builds the ReaderModel tree from that JSON. jsonToModel walks books, then
 * smart_words, then book_pages, page, elements and page_elements, handing each element wrapper to
 * parsePageElement. Optional string fields fall back to "" (or "0" for delay_after), while
 * required keys throw JSONException. Both the elements and page_elements levels accept either a
 * single object or an array. The extension functions are declared inside the companion object, so
 * they are only callable as extensions where Utils.Companion is an implicit receiver.
 */
package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import model.BookPages
import model.Books
import model.Elements
import model.Page
import model.PageElement
import model.ReaderModel
import model.RealSmartWord
import model.SmartWords
import org.json.JSONObject

class Utils {
    companion object {
        /**
         * Reads the file line by line and appends '\n' after every line, so a file without a final
         * newline gains one. An empty file yields "", while a missing or unreadable file
         * (FileNotFoundException is an IOException) yields null.
         */
        fun readXmlFile(path: String): String? {
            val file = File(path)
            val text = StringBuilder()
            try {
                // use closes the reader whether the loop finishes or throws.
                BufferedReader(FileReader(file)).use { br ->
                    var line: String?
                    while (br.readLine().also { line = it } != null) {
                        text.append(line)
                        text.append('\n')
                    }
                }
            } catch (e: IOException) {
                return null
            }
            
            return text.toString()
        }

        /**
         * Returns null when no file exists at the path; BitmapFactory.decodeFile also returns null
         * when the file exists but cannot be decoded, so callers must handle null either way.
         */
        fun getBitMap(path: String): Bitmap? {
            val sailImage =
                File(path)
            if (sailImage.exists()) {
                return BitmapFactory.decodeFile(sailImage.absolutePath)
            }
            return null
        }


        /**
         * Recurses only into nested JSONObject values. JSONArray values stay as JSONArray, and
         * JSON null stays as the JSONObject.NULL sentinel, not Kotlin null. associateWith builds a
         * LinkedHashMap, so entries keep the order returned by keys().
         */
        fun JSONObject.toMap(): Map<String, Any> = keys().asSequence().associateWith {
            when (val value = get(it)) {
                is JSONObject -> value.toMap()
                else          -> value
            }
        }

        /**
         * Opens the asset by its path under assets/ and decodes all of its bytes with the platform
         * default charset, which is UTF-8 on Android. It throws IOException if no such asset
         * exists.
         */
        @Throws(IOException::class)
fun Context.readJsonAsset(fileName: String): String {
    val inputStream : InputStream = assets.open(fileName)
    // The whole asset is read to the end of the stream.
    val buffer = inputStream.readBytes()
    inputStream.close()
    return String(buffer)
}

/**
 * The five book-level strings, book_pages and its page array are required, and
 * getString/getJSONObject/getJSONArray throw JSONException if any is missing. Every other field is
 * optional.
 */
fun jsonToModel(jsonString: String): ReaderModel {
    val rootObj = JSONObject(jsonString)
    val booksObj = rootObj.getJSONObject("books")
    
    // Parse book details
    val bookType = booksObj.getString("book_type")
    val bookTitle = booksObj.getString("book_title")
    val coverPageAudio = booksObj.getString("cover_page_audio")
    val bookPicture = booksObj.getString("book_picture")
    val bookThumbnail = booksObj.getString("book_thumbnail")
    
    // Parse smart_words if exists
    val smartWordsObj = booksObj.optJSONObject("smart_words")
    // With smart_words absent the list is empty. It is also empty when smart_words has no
    // smart_word key, or when smart_word is a single object rather than an array, because
    // optJSONArray returns null for non-arrays.
    val smartWords: SmartWords = if (smartWordsObj != null) {
        // Parse smart_word attribute
        val smartWordArray = smartWordsObj.optJSONArray("smart_word")
        val smartWordList: MutableList<RealSmartWord> = mutableListOf()
        
        if (smartWordArray != null) {
            for (i in 0 until smartWordArray.length()) {
                // Each smart_word entry must be an object; getJSONObject throws otherwise.
                val smartWordObj = smartWordArray.getJSONObject(i)
                // getString coerces numbers and booleans to their string form, so {"title": 5}
                // gives "5".
                val title = if (smartWordObj.has("title")) smartWordObj.getString("title") else ""
                val tapAction = if (smartWordObj.has("tap_action")) smartWordObj.getString("tap_action") else ""
                val picture = if (smartWordObj.has("picture")) smartWordObj.getString("picture") else ""
                val info = if (smartWordObj.has("info")) smartWordObj.getString("info") else ""
                val audio = if (smartWordObj.has("audio")) smartWordObj.getString("audio") else ""
                val identifier = if (smartWordObj.has("identifier")) smartWordObj.getString("identifier") else ""
                val color = if (smartWordObj.has("color")) smartWordObj.getString("color") else ""
                
                // The arguments are positional, so their order must match RealSmartWord's
                // constructor, not the order the fields were read.
                val smartWordObject = RealSmartWord(audio, info, picture, tapAction, title, color, identifier)
                smartWordList.add(smartWordObject)
            }
        }
        
        SmartWords(smartWords = smartWordList)
    } else {
        SmartWords(smartWords = emptyList())
    }
    
    // Parse book_pages
    val bookPagesObj = booksObj.getJSONObject("book_pages")
    val pagesArray = bookPagesObj.getJSONArray("page")
    
    val pages: MutableList<Page> = mutableListOf()
    
    // Pages are added in array order, so list index i matches the i-th JSON page.
    for (i in 0 until pagesArray.length()) {
        val pageObj = pagesArray.getJSONObject(i)
        
        // Parse page attributes
        val pagePicture = if (pageObj.has("page_picture")) pageObj.getString("page_picture") else ""
        // A missing delay_after defaults to "0", unlike the other page fields, which default to
        // "".
        val delayAfter = if (pageObj.has("delay_after")) pageObj.getString("delay_after") else "0"
        val pageTitle = if (pageObj.has("page_title")) pageObj.getString("page_title") else ""
        val type = if (pageObj.has("type")) pageObj.getString("type") else ""
        // Reads the key spelled exactly "hide_page_numer", matching the model field of the same
        // name.
        val hidePageNumber = if (pageObj.has("hide_page_numer")) pageObj.getString("hide_page_numer") else ""
        
        // Parse elements
        var elements: Elements? = null
        // An elements object is parsed once. An elements array is parsed entry by entry and the
        // results concatenated: two entries yielding 2 and 3 elements give a list of 5. A key that
        // holds null or any other type gives an empty list.
        if (pageObj.has("elements")) {
            val elementsObj = pageObj.optJSONObject("elements")
            var pageElementsList: MutableList<PageElement> = mutableListOf()
            if (elementsObj == null){
                val elementsArray = pageObj.optJSONArray("elements")
                if (elementsArray != null) {
                    for (j in 0 until elementsArray.length()) {
                        val elementObj = elementsArray.getJSONObject(j)
                        pageElementsList.addAll(parsePageElement(elementObj))
                    }
                }
            } else {
               // If elementsObj is a single object, not an array
                pageElementsList = parsePageElement(elementsObj)
            }
            // Built from whatever was collected, possibly an empty list.
            elements = Elements(page_elements = pageElementsList)
        }
        
        // Build the page
        val pageObject = Page(
            delay_after = delayAfter,
            elements = elements ?: Elements(page_elements = emptyList()),
            hide_page_numer = hidePageNumber,
            page_picture = pagePicture,
            page_title = pageTitle,
            type = type
        )
        // Each page gets a non-null Elements; when elements is absent, the ?: fallback supplies an
        // empty one.
        pages.add(pageObject)
    }
    
    // Create BookPages object
    val bookPages = BookPages(page = pages)
    
    // Create Books object
    val books = Books(
        book_pages = bookPages,
        book_picture = bookPicture,
        book_thumbnail = bookThumbnail,
        book_title = bookTitle,
        book_type = bookType,
        cover_page_audio = coverPageAudio,
        smart_words = smartWords
    )
    
    // Create ReaderModel
    return ReaderModel(books = books)
}

/**
 * Takes one elements wrapper and reads its page_elements key. An object gives one PageElement, an
 * array gives one per entry in order, and anything else or absence gives an empty list.
 */
private fun parsePageElement(elementsObj: JSONObject): MutableList<PageElement> {
    val pageElementObj = elementsObj.optJSONObject("page_elements")
    val pageElements: MutableList<PageElement> = mutableListOf()
    var page_element: PageElement? = null
    if (pageElementObj != null) {
        
        val line_height = if (pageElementObj.has("line_height")) pageElementObj.getString("line_height") else ""
        val text_position = if (pageElementObj.has("text_position")) pageElementObj.getString("text_position") else ""
        val audio_delay = if (pageElementObj.has("audio_delay")) pageElementObj.getString("audio_delay") else ""
        val audio_file = if (pageElementObj.has("audio_file")) pageElementObj.getString("audio_file") else ""
        // font is not read from the JSON; every element gets "".
        val font = ""
        val font_size = if (pageElementObj.has("font_size")) pageElementObj.getString("font_size") else ""
        val audio_timeline = if (pageElementObj.has("audio_timeline")) pageElementObj.getString("audio_timeline") else ""
        
                val audioText = if (pageElementObj.has("audio_text")) pageElementObj.getString("audio_text") else ""

                page_element = PageElement(
                    line_height = line_height,
                    text_position = text_position,
                    font_size = font_size,
                    audio_delay = audio_delay,
                    audio_file = audio_file,
                    font = font,
                    audio_text = audioText,
                    audio_timeline = audio_timeline,
                )
                // This branch adds exactly one element.
                pageElements.add(page_element)
    } else {
        // Otherwise page_elements is an array of objects
        val pageElementArray = elementsObj.optJSONArray("page_elements")
        if (pageElementArray != null) {
            for (j in 0 until pageElementArray.length()) {
                // Each array entry must be an object; getJSONObject throws otherwise.
                val pageElementItemObj = pageElementArray.getJSONObject(j)
                val line_height = if (pageElementItemObj.has("line_height")) pageElementItemObj.getString("line_height") else ""
                val text_position = if (pageElementItemObj.has("text_position")) pageElementItemObj.getString("text_position") else ""
                val audio_delay = if (pageElementItemObj.has("audio_delay")) pageElementItemObj.getString("audio_delay") else ""
                val audio_file = if (pageElementItemObj.has("audio_file")) pageElementItemObj.getString("audio_file") else ""
                val font = ""
                val font_size = if (pageElementItemObj.has("font_size")) pageElementItemObj.getString("font_size") else ""
                val audio_timeline = if (pageElementItemObj.has("audio_timeline")) pageElementItemObj.getString("audio_timeline") else ""
                // All eight fields use the same "" defaults as the single-object branch, so both
                // JSON shapes produce identical PageElement values.
                val itemAudioText = if (pageElementItemObj.has("audio_text")) pageElementItemObj.getString("audio_text") else ""

                page_element = PageElement(
                    line_height = line_height,
                    text_position = text_position,
                    font_size = font_size,
                    audio_delay = audio_delay,
                    audio_file = audio_file,
                    font = font,
                    audio_timeline = audio_timeline,
                    audio_text = itemAudioText
                )
                pageElements.add(page_element)
            }
        }
    }
    // The list is mutable and newly allocated on each call; jsonToModel either appends it to its
    // own list or uses it directly.
    return pageElements
}
    }
}
