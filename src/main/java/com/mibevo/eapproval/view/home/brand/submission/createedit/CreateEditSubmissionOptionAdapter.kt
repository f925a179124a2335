/*
 * Shows one single-choice radio list inside a RecyclerView, fed by whichever of four model lists
 * is non-null. Binding and clicks test submissionType, then contract, institute and property, and
 * use the first non-null one. getItemCount tests contract, institute and property before falling
 * back to submissionType. The chosen row is recorded by writing each model's selected field in
 * place. Any holder of the same list objects therefore sees the choice without a callback.
 */
package com.mibevo.eapproval.view.home.brand.submission.createedit

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.SharedPreferenceManager

import io.swagger.client.model.ContractType
import io.swagger.client.model.InstitutesType
import io.swagger.client.model.Property
import io.swagger.client.model.SubmissionType

class CreateEditSubmissionOptionAdapter(private val mContext: Context,
                                        private val submissionType: List<SubmissionType>?,
                                        private val contract: List<ContractType>?,
                                        private val institute: List<InstitutesType>?,
                                        private val property: List<Property>?) : RecyclerView.Adapter<CreateEditSubmissionOptionAdapter.FilterOptionHolder>() {
    /**
     * Obtained once per adapter from the shared singleton for this context.
     */
    private var mSharedPreferenceManager: SharedPreferenceManager = SharedPreferenceManager.getInstance(mContext)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterOptionHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_radio_selection, parent, false)
        return FilterOptionHolder(view)
    }

    /**
     * Falls back to submissionType with !!, so at least one of the four lists must be non-null or
     * this throws NullPointerException.
     */
    override fun getItemCount(): Int = if (contract != null) contract.size
    else if (institute != null) institute.size
    else if (property != null) property.size
    else submissionType!!.size

    /**
     * Stores the bound model on the holder as well as drawing it; onClick only acts when that
     * stored model is non-null.
     */
    override fun onBindViewHolder(holder: FilterOptionHolder, position: Int) {
        submissionType?.let {
            holder.mSubmissionType = it[position]
            holder.tvTitle.text = it[position].title
            toggleForApproval(holder.ivRadio, it[position].selected)
        } ?: contract?.let {
            holder.mContractType = it[position]
            holder.tvTitle.text = it[position].dealSubject
            toggleForApproval(holder.ivRadio, it[position].selected)
        } ?: institute?.let {
            holder.mInstituteType = it[position]
            holder.tvTitle.text = it[position].name
            toggleForApproval(holder.ivRadio, it[position].selected)
        } ?: property?.let {
            holder.mProperty = it[position]
            holder.tvTitle.text = it[position].propertyName
            toggleForApproval(holder.ivRadio, it[position].selected)
        }
    }

    /**
     * SRC_IN replaces the drawable's own colour with the tint: the stroked circle in
     * colorPrimaryDark when selected, the plain circle in colorGray_4 otherwise.
     */
    private fun toggleForApproval(circleView: ImageView, isSelected: Boolean) {
        if (isSelected) {
            circleView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_circle_hard_strock))
            circleView.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN)

        } else {
            circleView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_circle))
            circleView.setColorFilter(ContextCompat.getColor(mContext, R.color.colorGray_4), PorterDuff.Mode.SRC_IN)

        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never recycled into
     * a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class FilterOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var tvTitle: AppTextView = itemView.findViewById(R.id.item_radio_selection_tv_title)
        var tvEmail: AppTextView = itemView.findViewById(R.id.item_radio_selection_tv_email)
        var ivRadio: ImageView = itemView.findViewById(R.id.item_radio_selection_iv_radio)
        var ivDivider: View = itemView.findViewById(R.id.item_radio_selection_v_divider)
        var mSubmissionType: SubmissionType? = null
        var mContractType: ContractType? = null
        var mInstituteType: InstitutesType? = null
        var mProperty: Property? = null

        /**
         * Every row shows its divider and the email view, even though binding never sets the email
         * text.
         */
        init {
            ivDivider.visibility = View.VISIBLE
            tvEmail.visibility = View.VISIBLE
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {

            // Clears every flag first, then flips the tapped one; as it was just cleared, the flip
            // always lands on true. Example: with three rows and row 0 selected, tapping row 2
            // leaves only row 2 selected. Tapping the already-selected row keeps it selected.
            // notifyDataSetChanged then redraws all radios.
            try {
                submissionType?.let {
                    mSubmissionType?.let {
                        for (status in submissionType)
                            status.selected = false
                        submissionType[adapterPosition].selected = !submissionType[adapterPosition].selected
                        notifyDataSetChanged()
                    }
                } ?: contract?.let {
                    mContractType?.let {
                        for (type in contract)
                            type.selected = false
                        contract[adapterPosition].selected = !contract[adapterPosition].selected
                        notifyDataSetChanged()
                    }
                } ?: institute?.let {
                    mInstituteType?.let {
                        for (type in institute)
                            type.selected = false
                        institute[adapterPosition].selected = !institute[adapterPosition].selected
                        notifyDataSetChanged()
                    }
                } ?: property?.let {
                    mProperty?.let {
                        for (type in property)
                            type.selected = false
                        property[adapterPosition].selected = !property[adapterPosition].selected
                        notifyDataSetChanged()
                    }
                }

            } catch (e: IndexOutOfBoundsException) {
                // adapterPosition can be NO_POSITION (-1) when the holder is not attached to a
                // position, and indexing with it throws. By then the flags are already cleared and
                // the redraw is skipped; the exception is only logged.
                Crashlytics.logException(e)
            }
        }
    }
}
