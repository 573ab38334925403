package fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import callbacks.FilterCallBack
import model.MenuItem

/**
 * The category filter of My Resources: lists the categories, a pick is handed to the callback;
 * with a filter applied it also offers to clear it.
 */
class FilterDialogFragment(
    private val filterCallBack: FilterCallBack,
    private val categories: ArrayList<MenuItem>,
    private val isFilterApplied: Boolean
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = categories.map { it.title ?: "" }.toTypedArray()
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(com.meltalio.core.R.string.filter_resources_title)
            .setItems(names) { _, which ->
                val item = categories[which]
                filterCallBack.selectedCategory(item.title, item.id, item.type)
            }
        if (isFilterApplied) builder.setNegativeButton("Clear") { _, _ -> filterCallBack.clearFilterListener() }
        return builder.create()
    }
}
