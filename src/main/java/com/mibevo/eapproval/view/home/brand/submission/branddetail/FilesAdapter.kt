/*
 * Binds the MediaModel list built by FileExplorerDialog to rows that show each file's name. A tap
 * on a row passes that entry's url to the presenter's documentFileSelection and then asks the
 * dialog listener to dismiss, so the selection is delivered before the dialog closes. The list is
 * kept as given and is not changed here.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.view.home.brand.submission.DialogListener
import com.mibevo.eapproval.view.home.brand.submission.MediaContract

class FilesAdapter(private val listener: MediaContract.MediaContractPresenter, private val mFiles: List<MediaModel>, val dialogListener: DialogListener) : RecyclerView.Adapter<FilesAdapter.ItemsHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout
                .item_file, parent, false)
        return ItemsHolder(view)
    }

    override fun onBindViewHolder(holder: ItemsHolder, position: Int) {
        holder.tvName.text = mFiles[position].name
    }

    override fun getItemCount(): Int {
        return mFiles.size
    }

    inner class ItemsHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val tvName: AppTextView = itemView.findViewById(R.id.item_file_tv_name)
        /**
         * adapterPosition is read at click time, so it gives the row's current position rather
         * than the one it had when bound.
         */
        override fun onClick(v: View) {
            listener.documentFileSelection(mFiles[adapterPosition].url)
            dialogListener.onDialogDismiss("")
        }

        init {
            itemView.setOnClickListener(this)
        }
    }
}
