/*
 * Shows a grid of badges for one event. It reads a column count, event id and badge id from its
 * arguments and hands the ids to an activity-scoped PTBadgeViewModel. It then renders every badge
 * collection delivered through onUIChannel as a header, a background and a grid. Tapping a cell
 * opens a BadgeDetailDialog for that position, styled with the colours and close-button text of
 * the most recently rendered collection.
 */
package com.telrenia.module.ptbadges.ui.ptbadge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvalia.thuzicore.ui.RecyclerItemClickListener
import com.telrenia.module.ptbadges.R
import com.telrenia.module.ptbadges.types.PTBadgeCollection
import com.telrenia.module.ptcore.base.PTBaseFragment
import com.telrenia.module.ptcore.imaging.Target
import com.telrenia.module.ptcore.logging.verbose

import kotlinx.coroutines.ExperimentalCoroutinesApi

class PTBadgeFragment : PTBaseFragment() {

    private lateinit var viewModel: PTBadgeViewModel
    private lateinit var root: View
    private lateinit var adapter: BadgeListAdapter
    private lateinit var lm: GridLayoutManager
    private var activeBadges: PTBadgeCollection? = null
    /**
     * -1 means no override, so render uses the collection's own column count instead.
     */
    private var cols = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with arguments, or the non-null assertion throws here.
        cols = arguments!!.getInt("data.cols", -1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View {
        root = inflater.inflate(R.layout.ptbadge_fragment, container, false)
        return root
    }

    @ExperimentalCoroutinesApi
    override fun onActivityCreated(state: Bundle?) {
        super.onActivityCreated(state)
        // The view model is scoped to the hosting activity, so it and its repository outlive this
        // fragment's view.
        viewModel = ViewModelProviders.of(activity as FragmentActivity).get(PTBadgeViewModel::class.java)
        // The event id must be set before anything calls getBadges, because this call builds the
        // repository. "N/A" is passed when the argument is absent.
        viewModel.setPlatformEventId(arguments!!.getString("data.eventId", "N/A"))
        viewModel.setPlatformConfigId(arguments!!.getString("data.badgeId", "N/A"))

        val rv = requireView().findViewById<RecyclerView>(R.id.badgeView)!!
        rv.addOnItemTouchListener(
                RecyclerItemClickListener(activity, object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int, x: Float, y: Float) {
                        // Taps that arrive before the first render do nothing, because
                        // activeBadges is still null.
                        activeBadges?.let {
                            BadgeDetailDialog().showDialog(activity, IL(),
                                it.badges[position], it.nameColor,
                                it.descColor, it.bgColor, it.closeBtnText,
                                it.closeBtnTextColor, it.closeBtnBackColor)
                        }
                    }
                })
        )

        // The grid starts with 3 spans as a placeholder, and render replaces spanCount once data
        // arrives.
        lm = GridLayoutManager(activity, 3)
        requireView().findViewById<RecyclerView>(R.id.badgeView)!!.layoutManager = lm

        // Each collection the view model's channel emits runs render, which builds a new adapter
        // and rebuilds the whole grid.
        onUIChannel(
            fetch = { viewModel.getBadges() },
            render = { badgeCollection ->
                activeBadges = badgeCollection
                verbose("Badges:\n" + activeBadges?.toString())

                // A positive column count from the arguments overrides the collection's own
                lm.spanCount = if (cols > 0) cols else badgeCollection.columns

                badgeCollection.header?.let {
                    // The header image is optional, and when it is null the previous header image
                    // stays in place.
                    IL()
                        .load(it, Target.Into(requireView().findViewById<ImageView>(R.id.hdrImageView)!!))
                        .asDrawable()
                }
                badgeCollection.bgColor?.let{
                    requireView().findViewById<RelativeLayout>(R.id.bgLayout)!!
                        .setBackgroundColor(it)
                }
                badgeCollection.bg?.let {
                    IL()
                        .load(it, Target.Into(requireView().findViewById<ImageView>(R.id.bgimageView)!!))
                        .asDrawable()
                }

                adapter = BadgeListAdapter(
                    activity!!,
                    IL(), badgeCollection.badges, lm.spanCount, badgeCollection.spacing
                )

                if (requireView().findViewById<RecyclerView>(R.id.badgeView)!!.adapter == null) {
                    // This branch only runs while no adapter is attached, which in practice is the
                    // first render, so later emissions don't stack further spacing decorations.
                    requireView().findViewById<RecyclerView>(R.id.badgeView)!!.invalidateItemDecorations()
                    requireView().findViewById<RecyclerView>(R.id.badgeView)!!.addItemDecoration(BadgeListItemDecoration(badgeCollection.spacing))
                }

                requireView().findViewById<RecyclerView>(R.id.badgeView)!!.adapter = adapter
            }
        )
    }
}
