/*
 * Shows selectable category cards, each with a name, an image loaded from Firebase Storage at
 * categories/<category_id>.png through GlideUtil, and a look that follows the Year item's
 * isSelected flag. Tapping a card reports its position through the optional callback. The adapter
 * only reads isSelected, so a changed selection shows once the caller passes a list through
 * update, which redraws all cards.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import callbacks.RecyclerViewCallBack
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import model.Year
import utils.GlideUtil

class BuildYourProfileCategoryAdapter(private val context_:Context,private var list:List<Year>,private val callBack:RecyclerViewCallBack?) :
    RecyclerView.Adapter<BuildYourProfileCategoryAdapter.BuildYourProfileCategoryViewHolder>() {
    /**
     * Colours are picked by position modulo 4 and passed to GlideUtil.loadImage, so position 6
     * gets index 2, "#05a6f0".
     */
    val colors = arrayOf(
        "#f35325",
        "#81bc06",
        "#05a6f0",
        "#ffba08",
    )
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuildYourProfileCategoryViewHolder {
        val itemView=LayoutInflater.from(parent.context).inflate(R.layout.cell_category_build_your_profile,parent,false)
        return BuildYourProfileCategoryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BuildYourProfileCategoryViewHolder, position: Int) {
        val item=list[position]
        holder.title.text=item.category_name
        // Both branches set every selection-dependent view, because RecyclerView reuses holders
        // and a card left selected from an earlier bind would otherwise keep its yellow
        // background, back view and check icon.
        if(item.isSelected){
            holder.fullView.setBackgroundResource(R.color.yellow)
        }else{
            // Clearing the background removes the yellow drawable entirely instead of swapping in
            // another colour.
            holder.fullView.background=null
        }
        holder.viewBack.visibility=if(item.isSelected) View.VISIBLE else View.GONE
        holder.selected.visibility=if(item.isSelected) View.VISIBLE else View.GONE
        // A category with id 7 loads "categories/7.png".
        val res = "categories/" + item.category_id + ".png"
        val storageRef=FirebaseStorage.getInstance().reference.child(res)
        GlideUtil.loadImage(context_,holder.image,storageRef,colors[position%colors.size],holder.loader)
        // The position is captured at bind time, the tap is taken on the whole card rather than
        // the image, and a null callBack makes the tap do nothing.
        holder.cardView.setOnClickListener{
            callBack?.positionSelected(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The new list replaces the old reference without copying, so selection changes made on it
     * show once this call redraws all cards.
     */
    fun update(list: List<Year>) {
        this.list=list
        notifyDataSetChanged()
    }

    /**
     * Looks up every view once per holder so each bind only sets values and does no further
     * findViewById calls.
     */
    class BuildYourProfileCategoryViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val image:ImageView=itemView.findViewById(R.id.iv_category)
        val title:TextView=itemView.findViewById(R.id.tv_title)
        val loader:ProgressBar=itemView.findViewById(R.id.progressBar)
        val selected:ImageView=itemView.findViewById(R.id.iv_selected)
        val viewBack:View=itemView.findViewById(R.id.v_back)
        val cardView:CardView=itemView.findViewById(R.id.card_view)
        val fullView:RelativeLayout=itemView.findViewById(R.id.full_category)
    }
}
