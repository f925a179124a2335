package com.mibevo.eapproval.view.home.brand.submission.filter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dortaren.customlibrary.treelist.Node
import com.dortaren.customlibrary.treelist.TreeRecyclerViewAdapter
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView

/**
 * Stage → section tree of FilterStageDialog. Each row has an expand arrow (stages only), the name
 * and a check mark. Tapping a row ticks or clears it together with its sections; the "check all"
 * row (a root whose bean is -1) ticks or clears every row, and is itself ticked only while every
 * other row is. The ticks are set on the dialog's own Node instances, which it reads back.
 *
 * @param recyclerView       The dialog's list.
 * @param context            Context
 * @param nodes              Nodes built by FilterStageDialog.
 * @param defaultExpandLevel 1 shows the stages opened.
 * @param iconExpand         Arrow of a closed stage.
 * @param iconNoExpand       Arrow of an opened stage.
 */
class StageTreeAdapter(recyclerView: RecyclerView,
                       context: Context,
                       nodes: MutableList<Node<*, *>>?,
                       defaultExpandLevel: Int,
                       iconExpand: Int,
                       iconNoExpand: Int)
    : TreeRecyclerViewAdapter(recyclerView, context, nodes, defaultExpandLevel, iconExpand, iconNoExpand) {

    /**
     * The "check all" row FilterStageDialog adds for roles 3 and 4, or null.
     */
    private val checkAllNode: Node<*, *>? = allNodes.firstOrNull { it.isRoot && it.bean == CHECK_ALL_BEAN }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stage_tree, parent, false)
        return StageTreeHolder(view)
    }

    override fun onBindNode(node: Node<*, *>, holder: RecyclerView.ViewHolder, position: Int) {
        val stageHolder = holder as StageTreeHolder
        stageHolder.tvName.text = node.name
        if (node.icon == -1) {
            stageHolder.ivExpand.visibility = View.INVISIBLE
        } else {
            stageHolder.ivExpand.visibility = View.VISIBLE
            stageHolder.ivExpand.setImageResource(node.icon)
        }
        toggleCheckMark(stageHolder.ivCheck, node.isChecked)
    }

    /**
     * Flips the tick of the row's node. "Check all" sets every node to its new state; any other
     * node passes its state to its sections, then "check all" follows the other rows.
     */
    private fun onNodeClicked(position: Int) {
        val node = visibleNodes.getOrNull(position) ?: return
        val checked = !node.isChecked
        if (node === checkAllNode) {
            for (item in allNodes) {
                item.isChecked = checked
            }
        } else {
            setChecked(node, checked)
            checkAllNode?.isChecked = allNodes.all { it === checkAllNode || it.isChecked }
        }
        notifyDataSetChanged()
    }

    /**
     * Same look as the filter option rows: a filled circle when ticked, an empty one otherwise.
     *
     * @param circleView  type ImageView
     * @param isSelected  type Boolean
     */
    private fun toggleCheckMark(circleView: ImageView, isSelected: Boolean) {
        if (isSelected) {
            circleView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_hard_strock))
            circleView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN)
        } else {
            circleView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle))
            circleView.setColorFilter(ContextCompat.getColor(context, R.color.colorGray_4), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * StageTreeHolder for StageTreeAdapter
     * Used to find the view by Id's and store its reference
     * @see RecyclerView.ViewHolder
     */
    inner class StageTreeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val ivExpand: ImageView = itemView.findViewById(R.id.item_stage_tree_iv_expand)
        internal val tvName: AppTextView = itemView.findViewById(R.id.item_stage_tree_tv_name)
        internal val ivCheck: ImageView = itemView.findViewById(R.id.item_stage_tree_iv_check)

        init {
            // The arrow opens or closes the stage; the rest of the row ticks it.
            ivExpand.setOnClickListener { expandOrCollapse(adapterPosition) }
            itemView.setOnClickListener { onNodeClicked(adapterPosition) }
        }
    }

    companion object {
        /**
         * The bean FilterStageDialog gives its "check all" node.
         */
        private const val CHECK_ALL_BEAN = -1
    }
}
