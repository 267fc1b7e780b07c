/*
 * Shows one post's image above a list of the comments tracked on it, plus a line counting how many
 * of those comments are deleted. The post comes from DataManager.currentActivity when the view is
 * created. Once the view exists, a Realm query gathers that post's comment activities, one per pk,
 * into commentsListData, which backs PostImageAdapter. setUpData loads the image, counts the
 * deletions and attaches the adapter, so it must run after the list and the adapter are filled.
 */
package com.evvavik.evvavik.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.PostImageAdapter
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.MyApplication

class PostImageFragment : Fragment() {

    // MARK: - Variables
    private var currentActivity: TrackedInstagramActivity? = null
    private var postImageAdapter: PostImageAdapter? = null
    private var commentsListData: ArrayList<TrackedInstagramActivity> = ArrayList()

    // MARK: - Functions
    private fun setUpData() {
        currentActivity?.let {
            val url: String? = it.toPost?.image?.url
            // Picasso refuses an empty path, so when the URL is missing or blank the image view is
            // left as it is.
            if (null != url && url.isNotEmpty()) {
                Picasso.get().load(url).into(requireView().findViewById<ImageView>(R.id.ivPostImage))
            }
        }

        // Counts the comments whose deletedAt is set. For example, 5 comments with 2 of them dated
        // give "5" and "2" to the string below.
        var deleteCount = 0
        for (i in 0 until commentsListData.size) {
            val item: TrackedInstagramActivity = commentsListData[i]
            if (item.deletedAt != null) {
                deleteCount += 1
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvDeleteText)?.text =
            activity?.getString(R.string.xcomments_xdeleted, commentsListData.size, deleteCount)
        requireView().findViewById<ListView>(R.id.lvComments)?.adapter = postImageAdapter
    }

    // MARK: - Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        currentActivity = DataManager.instance.currentActivity
        // Reset on every view creation so that addAll below does not add to the rows left from an
        // earlier view.
        commentsListData = ArrayList()
        return inflater.inflate(R.layout.fragment_post_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Finds this post's activities of type "comment" and keeps one per pk. It needs
        // currentActivity to hold a post.
        val commentsListResults = MyApplication.getRealm()
            .where(TrackedInstagramActivity::class.java)
            .equalTo("toPost.postId", currentActivity!!.toPost.postId)
            .equalTo("activityType", "comment")
            .distinct("pk")
            .findAll()

        // Copies the Realm results into the plain list that the adapter reads.
        commentsListData.addAll(commentsListResults)
        postImageAdapter = PostImageAdapter(activity!!, commentsListData)

        setUpData()
    }

}
