/*
 * Shows stages and their sections as a checkable tree in a full-screen dialog anchored to the
 * bottom, and writes the checked states back into the same Stage and section objects when the
 * dialog closes. createView runs once from init: it seeds each node's check from the model's
 * selected flag and hands the flat list to StageTreeAdapter. onClick then copies isChecked back by
 * matching each model id to a node's bean, calls the listener and dismisses. The close and done
 * views share that one path, so closing also keeps the changes.
 */
package com.mibevo.eapproval.view.home.brand.submission.filter

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.dortaren.customlibrary.treelist.Node
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.view.home.brand.submission.DialogListener

import io.swagger.client.model.Stage
import io.swagger.client.model.User

class FilterStageDialog(val mContext: Context, private val mStages: List<Stage>,
                        private val mListener: DialogListener) : Dialog(mContext), View.OnClickListener {

    /**
     * Null until createView fills it. The adapter gets this same list, and onClick reads the
     * checked states back from it.
     */
    private var nodes: MutableList<Node<*, *>>? = null

    init {

        createView()
    }

    private fun createView() {
        try {
            setContentView(R.layout.dialog_items)

            window?.run {
                setWindowAnimations(R.style.SlideAnimationBottomToTop)

                val layoutParams = WindowManager.LayoutParams()
                // Starts from the window's current attributes so that only the size changes.
                layoutParams.copyFrom(attributes)
                setGravity(Gravity.BOTTOM)
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

                attributes = layoutParams
                setBackgroundDrawableResource(android.R.color.transparent)
            }

            // A tap outside dismisses without running onClick, so those changes are not written
            // back.
            setCanceledOnTouchOutside(true)

            findViewById<View>(R.id.dialog_item_iv_close).setOnClickListener(this)
            findViewById<View>(R.id.dialog_doc_tv_done).setOnClickListener(this)
            findViewById<AppTextView>(R.id.fragment_item_tv_title).text = context.getString(R.string.stage_section)

            nodes = ArrayList()

            //region FILTER DATA

            val user = Gson().fromJson(SharedPreferenceManager.getInstance(mContext).getString("KEY_USER", ""), User::class.java)

            // Only roles 3 and 4 get a "check all" row. Its id 0 is no stage's or section's (they
            // start at 1), and its bean is -1, so it never matches a stage or section id on
            // write-back. It starts checked when every stage is selected.
            if (user.role == Constants.COMPANY_ADMIN || user.role == Constants.COMPANY_USER) {
                val checkAllNode = Node("0", "-1", mContext.getString(R.string.check_all), -1)
                if (isAllSelected()) checkAllNode.isChecked = true
                nodes!!.add(checkAllNode)
            }

            // Node ids run on across stages and their sections; sections point to their stage's id
            var id = 1
            // For example, a first stage with two sections gets id 1, and its sections get 2 and
            // 3. The next stage then starts at 4.
            for (stage in mStages) {
                val node = Node("$id", "-1", stage.getStageName(), stage.getStageId())
                node.isChecked = stage.selected
                nodes!!.add(node)

                // Section ids start right after their stage's id, and j ends one past the last
                // section.
                var j = id + 1
                for (index in 0 until stage.getSections().size) {
                    val sectionNode = Node("$j", "$id", stage.getSections()[index].getName(),
                            stage.getSections()[index].getId())
                    sectionNode.isChecked = stage.getSections()[index].selected
                    nodes!!.add(sectionNode)
                    j++
                }
                id = j
            }

            //endregion FILTER DATA

            findViewById<AppRecyclerView>(R.id.dialog_item_rv_filters).also {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = StageTreeAdapter(it, context, nodes, 1, R.drawable.ic_arrow_right,
                        R.drawable.ic_arrow_bottom)
            }

        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    /**
     * Returns true for an empty stage list.
     */
    private fun isAllSelected(): Boolean {
        for (stage in mStages) {
            if (!stage.selected)
                return false
        }
        return true
    }

    override fun onClick(view: View) {

        mStages.forEach {
            resetRootSelectionState(it)
            for (i in 0 until it.getSections().size)
                resetChildSelectionState(it.getSections()[i])
        }

        // The listener always gets an empty string.
        mListener.onDialogDismiss("")
        dismiss()
    }

    /**
     * The first node whose bean equals the stage id wins. If none matches, selected stays as it
     * was.
     */
    private fun resetRootSelectionState(rootNode: Stage) {
        nodes!!.forEach {
            if (it.bean == rootNode.getStageId()) {
                rootNode.selected = it.isChecked
                // Because forEach is inline, this returns from the whole method, so the search
                // stops at the first match.
                return
            }
        }
    }

    private fun resetChildSelectionState(childNode: User) {
        nodes!!.forEach {
            if (it.bean == childNode.getId()) {
                childNode.selected = it.isChecked
                return
            }
        }
    }
}
