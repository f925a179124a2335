package com.mibevo.eapproval.view.home.brand.submission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.AppUtils
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.util.TimeUtils
import com.mibevo.eapproval.view.FragmentBaseActivity
import com.mibevo.eapproval.view.home.brand.submission.createedit.CreateEditSubmissionActivity
import io.swagger.client.model.BrandApprovalItem
import io.swagger.client.model.BrandItem
import io.swagger.client.model.User

/**
 * Adapter class to display the submission list of a brand into the Recycler View.
 * It will set the [BrandApprovalItem] object into an item.
 */
class SubmissionAdapter
/**
 * Initialise the submission list, the item listener, the activity and the brand.
 *
 * @param context The context.
 * @param mBrandList The submissions to display.
 * @param viewListener The item click listener.
 * @param mActivity The hosting activity.
 * @param brandItem The brand the submissions belong to.
 */
(val context: Context, private val mBrandList: List<BrandApprovalItem>, private val viewListener: BrandItemListener, private val mActivity: FragmentBaseActivity, private val brandItem: BrandItem) : RecyclerView.Adapter<SubmissionAdapter.BrandViewHolder>() {
    // Both helpers are set once in init and never reassigned, so the !! calls in onBindViewHolder
    // always find them.
    private var timeUtil: TimeUtils? = null
    private var appUtil: AppUtils? = null
    private var mSharedPreferenceManager: SharedPreferenceManager
    private var mLoggedInUser: User

    init {
        this.timeUtil = TimeUtils()
        this.appUtil = AppUtils()
        this.mSharedPreferenceManager = SharedPreferenceManager.getInstance(context)
        // The logged-in user must already be stored as JSON under KEY_USER. It is read once, so a
        // later change of user needs a new adapter.
        val loggedInUserJson = SharedPreferenceManager.getInstance(context).getString("KEY_USER", "")
        this.mLoggedInUser = Gson().fromJson(loggedInUserJson, User::class.java)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_brand_detail_licence, parent, false);
        return BrandViewHolder(view);
    }

    override fun getItemCount(): Int = mBrandList.size

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        holder.mSubmission = mBrandList[position];

        holder.tvRefNo!!.text = mBrandList[position].ref.toInt().toString();
        holder.tvSubmissionName!!.text = mBrandList[position].submissionName;
        holder.tvType!!.text = mBrandList[position].type;
        holder.tvStage!!.text = mBrandList[position].stage;
        holder.tvCompany!!.text = mBrandList[position].companyName.trim();

        // The submitted value is expected as yyyy-MM-dd'T'HH:mm:ss with six fractional digits and
        // is shown as day/month/year.
        val submittedDate = timeUtil!!.convertUtcToLocal(mBrandList[position].submitted, "dd/MM/yyyy", TimeUtils.UTC_DATE_FORMAT)
        holder.tvSubmittedOn!!.text = submittedDate

        // A positive stage status takes precedence over the plain status. Only positive values get
        // a label and colour; anything else hides the badge.
        if (mBrandList[position].stageStatus != null && mBrandList[position].stageStatus > 0) {
            holder.tvState.text = context.getString(appUtil?.getSubmissionStageLabel(mBrandList[position].stageStatus)!!)

            holder.tvState.setBackgroundResource(appUtil?.getSubmissionStageColorCode(mBrandList[position].stageStatus)!!)
        } else if (mBrandList[position].status != null && mBrandList[position].status > 0) {
            holder.tvState.text = context.getString(appUtil?.getSubmissionStateLabel(mBrandList[position].status)!!)

            holder.tvState.setBackgroundResource(appUtil?.getSubmissionStateColorCode(mBrandList[position].status)!!)
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            holder.tvState.visibility = View.INVISIBLE
        }

        // Highlight submissions awaiting an action from a role other than the logged in user's
        val isMessage = (mBrandList[position].actionStatus != null) && (mBrandList[position].actionStatus == 1) && !(mBrandList[position].actionRole == mLoggedInUser.role) && (!(mLoggedInUser.role != null && mLoggedInUser.role != Constants.BRAND_ADMIN && mLoggedInUser.role != Constants.BRAND_ADHOC || (mBrandList[position].actionRole != Constants.COMPANY_ADMIN &&
                mBrandList[position].actionRole != Constants.COMPANY_USER)) || ((mLoggedInUser.role == Constants.COMPANY_ADMIN || mLoggedInUser.role == Constants.COMPANY_USER) &&
                (mBrandList[position].actionRole == Constants.BRAND_ADMIN ||
                        mBrandList[position].actionRole == Constants.BRAND_ADHOC)));
        // The highlight needs actionStatus 1 and an actionRole other than the user's role. It also
        // needs a user role of 2 or 5 with actionRole 3 or 4, or a user role of 3 or 4 with
        // actionRole 2 or 5.
        if (isMessage) {
            holder.llRoot!!.setBackgroundResource(R.drawable.cell_background_brand_detail_message);
        } else {
            holder.llRoot!!.setBackgroundResource(R.drawable.cell_background_brand_detail);
        }
    }

    // Ids equal positions, so they identify rows, not submissions.
    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    // Every position gets its own view type, so a holder is never rebound to another row. Badge
    // visibility set for one row cannot carry over to another.
    override fun getItemViewType(position: Int): Int {
        return position;
    }

    /**
     * Interface between Activity and Adapter for handling the click for the list item.
     */
    interface BrandItemListener {
        fun onBrandSelected(mBrand: BrandApprovalItem)
    }

    inner class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var llRoot: LinearLayout?;
        var tvRefNo: AppTextView?;
        var tvSubmissionName: AppTextView?;
        var tvType: AppTextView?;
        var tvStage: AppTextView?;
        var tvCompany: AppTextView?;
        var tvSubmittedOn: AppTextView?;
        var tvState: AppTextView;

        var mSubmission: BrandApprovalItem? = null;

        init {

            llRoot = itemView.findViewById<LinearLayout>(R.id.item_brand_detail_licence_ll_root);
            tvRefNo = itemView.findViewById<AppTextView>(R.id.item_brand_detail_licence_tv_ref_no);
            tvSubmissionName = itemView.findViewById<AppTextView>(R.id.item_brand_detail_licence_tv_submission_name);
            tvType = itemView.findViewById<AppTextView>(R.id.item_brand_detail_licence_tv_type);
            tvStage = itemView.findViewById<AppTextView>(R.id.item_brand_detail_licence_tv_stage);
            tvCompany = itemView.findViewById<AppTextView>(R.id.item_brand_detail_licence_tv_company);
            tvSubmittedOn = itemView.findViewById<AppTextView>(R.id.item_brand_detail_licence_tv_submitted_on);
            tvState = itemView.findViewById(R.id.item_brand_detail_licence_tv_state);

            // handle clicks on the item and on its edit icon
            itemView.setOnClickListener(this);
            // The row and its edit icon share one listener; onClick tells them apart by view id.
            itemView.findViewById<ImageView>(R.id.item_brand_detail_licence_iv_edit).setOnClickListener(this);
        }

        override fun onClick(view: View) {
            try {
                if (view.id == R.id.item_brand_detail_licence_iv_edit) {

                    // This changes the shared brandItem; the create button clears the id again.
                    brandItem.submissionId = mSubmission?.submissionId
                    CreateEditSubmissionActivity.launchActivity(mActivity, brandItem, true)
                } else {
                    // Opening an item with pending action 1 marks it 2 locally. The rebind then
                    // drops the message highlight.
                    if (mBrandList[adapterPosition].actionStatus != null && mBrandList[adapterPosition].actionStatus == 1) {
                        mBrandList[adapterPosition].actionStatus = 2;
                        notifyItemChanged(adapterPosition);
                    }
                    viewListener.onBrandSelected(mSubmission!!);
                }
            } catch (e: IndexOutOfBoundsException) {
                Crashlytics.logException(e)
            }

        }
    }
}
