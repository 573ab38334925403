package maneger

import app.SkcApplication
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.meltalio.readtome.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tags a parent's contact in the Mailchimp audience (for example "Buyer" once subscribed), through
 * the tags endpoint named by R.string.mailchimp_tags_url. Used only when
 * appAssembler.isMailChimpEnable.
 */
class MailChimpManager {
    companion object {
        private val requestQueue by lazy { Volley.newRequestQueue(SkcApplication.applicationContext) }

        fun setUserStatus(emailId: String, addTags: ArrayList<String>, removeTags: ArrayList<String>) {
            val context = SkcApplication.applicationContext
            val tags = JSONArray()
            addTags.forEach { tags.put(JSONObject().put("name", it).put("status", "active")) }
            removeTags.forEach { tags.put(JSONObject().put("name", it).put("status", "inactive")) }
            val body = JSONObject().put("email_address", emailId).put("tags", tags)
            requestQueue.add(
                JsonObjectRequest(
                    Request.Method.POST, context.getString(R.string.mailchimp_tags_url), body, {}, {}
                )
            )
        }
    }
}
