package com.lanritia.linktextview.internal

import java.util.regex.Pattern

/**
 * Uses each string as a Java regex and finds where it matches in content. Ranges are
 * start-inclusive and end-exclusive. A malformed pattern throws PatternSyntaxException.
 */
object Util_2 {
    /**
     * Results are grouped by link in list order. Overlapping or duplicate ranges from different
     * links are all kept.
     */
    fun  mappingLink(content: String, links: MutableList<String>): ArrayList<Pair<Int, Int>>{
        var result = arrayListOf<Pair<Int, Int>>()
        for(link in links){
            if(link == "") continue
            val pattern = Pattern.compile(link)
            val matcher = pattern.matcher(content)
            while (matcher.find()){
                val start = matcher.start()
                val end = matcher.end()
                result.add(Pair(start, end))
            }
        }
        return result
    }

    /**
     * Only the last match is returned: "a b a" with link "a" gives (4,5). If nothing matches, the
     * result is (0,0).
     */
    fun  mappingStrLink(content: String, link: String): Pair<Int, Int>{
        var result = Pair<Int, Int>(0, 0)
        val pattern = Pattern.compile(link)
        val matcher = pattern.matcher(content)
        while (matcher.find()){
            val start = matcher.start()
            val end = matcher.end()
            result = Pair(start, end)
        }
        return result
    }
}
