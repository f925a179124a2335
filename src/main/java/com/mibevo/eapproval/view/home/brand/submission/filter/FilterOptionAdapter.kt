/*
 * Shows one filter list as radio rows under a leading check-all row, and flips the selected flag
 * directly on the User, Status or Property objects it was given. Only one list is shown: users if
 * non-empty, else status, else properties. getItemCount, onBindViewHolder and the check-all click
 * all pick the same list. mCheckAll is the state the rows share: it is true only while every item
 * is selected, it is recomputed after each item click and it is flipped by the check-all row. Each
 * click ends with notifyDataSetChanged, so every row is redrawn from the flags.
 */
package com.mibevo.eapproval.view.home.brand.submission.filter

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

import io.swagger.client.model.Property
import io.swagger.client.model.Status
import io.swagger.client.model.User

/**
 * FilterOptionAdapter adapter, used for listing filter items (users, status, properties) in the RecyclerView
 * @see RecyclerView
 */
class FilterOptionAdapter(private val mContext: Context,
                          private val mUsers: List<User>?,
                          private val mStatus: List<Status>?,
                          private val mProperties: List<Property>?) : RecyclerView.Adapter<FilterOptionAdapter.FilterOptionHolder>() {
    private var mSharedPreferenceManager: SharedPreferenceManager = SharedPreferenceManager.getInstance(mContext)
    /**
     * Drawn on the check-all row and read by its click to decide whether to clear or select every
     * item.
     */
    var mCheckAll = true

    /**
     * Starts true and becomes false at the first unselected item in any non-null list, so an
     * unselected item in a list that is not shown still clears it. Null or empty lists leave it
     * true.
     */
    init {
        if (mUsers != null) {
            for (user in mUsers) {
                if (!user.selected) {
                    mCheckAll = false
                    break
                }
            }
        }
        if (mStatus != null) {
            for (status in mStatus) {
                if (!status.selected) {
                    mCheckAll = false
                    break
                }
            }
        }
        if (mProperties != null) {
            for (property in mProperties) {
                if (!property.selected) {
                    mCheckAll = false
                    break
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterOptionHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_radio_selection, parent, false)
        return FilterOptionHolder(view)
    }

    /**
     * Counts only the first non-empty list, in the order users, status, properties, plus one for
     * the check-all row. For example, no users and 3 statuses gives 4 rows. With every list null
     * or empty there are no rows at all, not even check-all.
     */
    override fun getItemCount(): Int {
        var count = 0

        when {
            mUsers != null && mUsers.isNotEmpty() -> count = mUsers.size
            mStatus != null && mStatus.isNotEmpty() -> count = mStatus.size
            mProperties != null && mProperties.isNotEmpty() -> count = mProperties.size
            else -> return 0
        }

        // one extra row for "check all"
        return ++count
    }

    /**
     * Row 0 is the check-all row, so list item i is drawn at position i + 1. Below that come the
     * items of the list getItemCount counts: users, else status, else properties.
     */
    override fun onBindViewHolder(holder: FilterOptionHolder, position: Int) {
        if (position == 0) {
            holder.tvTitle.text = mContext.getString(R.string.check_all)
            toggleForApproval(holder.ivRadio, mCheckAll)
        } else {
            when {
                !mUsers.isNullOrEmpty() -> {
                    holder.itemUser = mUsers[position - 1]
                    holder.tvTitle.text = mUsers[position - 1].name
                    toggleForApproval(holder.ivRadio, mUsers[position - 1].selected)

                    // A null email leaves tvEmail as the layout has it; see getItemViewType for
                    // why this holder never shows another row.
                    if (mUsers[position - 1].email != null) {
                        holder.tvEmail.text = mUsers[position - 1].email
                    }
                }
                // Properties are used only when status is null or empty, which matches
                // getItemCount counting status ahead of properties.
                mProperties != null && mStatus.isNullOrEmpty() -> {
                    holder.itemProperties = mProperties[position - 1]

                    // Falls back to propertyName when name is null or empty.
                    if (mProperties[position - 1].name != null && !mProperties[position - 1].name.isEmpty()) {
                        holder.tvTitle.text = mProperties[position - 1].name
                    } else {
                        holder.tvTitle.text = mProperties[position - 1].propertyName
                    }
                    toggleForApproval(holder.ivRadio, mProperties[position - 1].selected)
                }
                else -> {
                    // Reached only with users empty and status non-empty; in any other case
                    // getItemCount returned 0 and nothing is bound.
                    holder.itemStatus = mStatus!![position - 1]
                    holder.tvTitle.text = mStatus[position - 1].name
                    toggleForApproval(holder.ivRadio, mStatus[position - 1].selected)
                }
            }
        }
    }


    /**
     * Set background and strock color for the radio button based on the selection of user
     *
     * @param circleView  type ImageView
     * @param isSelected  type Boolean
     */
    private fun toggleForApproval(circleView: ImageView, isSelected: Boolean) {
        // Selected rows get the hard-stroke circle tinted colorPrimaryDark, and unselected rows
        // get the plain circle tinted colorGray_4. SRC_IN keeps the drawable's shape and replaces
        // its colour with the tint.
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
     * Each position gets its own view type, so RecyclerView reuses a holder only at the position
     * it was first bound to. This keeps the holder at position 0 with all item fields null, which
     * is how onClick recognises the check-all row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * FilterOptionHolder for FilterOptionAdapter
     * Used to find the view by Id's and store its reference
     * @see RecyclerView.ViewHolder
     */
    inner class FilterOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal var tvTitle: AppTextView = itemView.findViewById(R.id.item_radio_selection_tv_title)
        internal var tvEmail: AppTextView = itemView.findViewById(R.id.item_radio_selection_tv_email)
        internal var ivRadio: ImageView = itemView.findViewById(R.id.item_radio_selection_iv_radio)
        internal var ivDivider: View = itemView.findViewById(R.id.item_radio_selection_v_divider)
        /**
         * Set by onBindViewHolder on item rows, at most one per holder. All three stay null on the
         * check-all row.
         */
        var itemUser: User? = null
        var itemStatus: Status? = null
        var itemProperties: Property? = null

        init {
            // The divider and email view are made visible on every row, including check-all.
            ivDivider.visibility = View.VISIBLE
            tvEmail.visibility = View.VISIBLE

            itemView.setOnClickListener(this)
        }

        /**
         * Item clicks index the list with adapterPosition - 1 because row 0 is check-all.
         */
        override fun onClick(v: View) {
            try {
                when {
                    mUsers != null && itemUser != null -> {
                        // Flips this item, then recomputes mCheckAll over the whole list. The loop
                        // copies each flag in turn and stops at the first false one, so it ends
                        // true only if every item is selected. For example, flags [true, false,
                        // true] stop at index 1 with mCheckAll false.
                        mUsers[adapterPosition - 1].selected = !mUsers[adapterPosition - 1].selected
                        run {
                            for (user in mUsers) {
                                mCheckAll = user.selected

                                if (!mCheckAll) {
                                    return@run
                                }
                            }
                        }

                        // Redraws all rows so the check-all radio matches the new mCheckAll.
                        notifyDataSetChanged()
                    }
                    mStatus != null && itemStatus != null -> {
                        // Same toggle and recompute as for users, applied to the status list.
                        mStatus[adapterPosition - 1].selected = !mStatus[adapterPosition - 1].selected
                        run {
                            for (status in mStatus) {
                                mCheckAll = status.selected

                                if (!mCheckAll) {
                                    return@run
                                }
                            }
                        }

                        notifyDataSetChanged()
                    }
                    mProperties != null && itemProperties != null -> {
                        // Same toggle and recompute, applied to the property list.
                        mProperties[adapterPosition - 1].selected = !mProperties[adapterPosition - 1].selected
                        run {
                            for (property in mProperties) {
                                mCheckAll = property.selected

                                if (!mCheckAll) {
                                    return@run
                                }
                            }
                        }

                        notifyDataSetChanged()
                    }
                    // Reached only from the check-all row, whose holder has no item set. If all
                    // items are selected (mCheckAll true), every item of the shown list is cleared
                    // and mCheckAll becomes false. Otherwise every item is selected.
                    itemUser == null && itemStatus == null -> {
                        when {
                            !mUsers.isNullOrEmpty() -> {
                                for (user in mUsers) {
                                    user.selected = !mCheckAll
                                }
                            }
                            mProperties != null && mStatus.isNullOrEmpty() -> {
                                for (property in mProperties) {
                                    property.selected = !mCheckAll
                                }
                            }
                            else -> {
                                if (mStatus != null) {
                                    for (status in mStatus) {
                                        status.selected = !mCheckAll
                                    }
                                }
                            }
                        }

                        // Flipped only after the loops because they assign the opposite of the old
                        // value.
                        mCheckAll = !mCheckAll
                        notifyDataSetChanged()
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                // Logged and not rethrown. For example, a click while adapterPosition is
                // NO_POSITION (-1) indexes -2 and ends here before any flag changes.
                Crashlytics.logException(e)
            }
        }
    }
}
