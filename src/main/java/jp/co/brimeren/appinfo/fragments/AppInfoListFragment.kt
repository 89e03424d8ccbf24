/*
 * Shows the AppInfo list inside a RecyclerView, built through FragmentBuilder, which stores the
 * HTTP params, row layout and stripe flag in the fragment arguments. onViewCreated sets up the
 * adapter and collects viewModel.list into it while the view is STARTED, then calls
 * viewModel.initialize with the params. The ViewModel is scoped to the activity, so every list
 * fragment in the same activity shares one instance. The binding is held only from onCreateView
 * until onDestroyView.
 */
package jp.co.brimeren.appinfo.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.brimeren.appinfo.R
import jp.co.brimeren.appinfo.databinding.AppinfoFragmentInfolistBinding
import jp.co.brimeren.appinfo.model.AppInfoHttpParams
import kotlinx.coroutines.launch

class AppInfoListFragment:  AppInfoListFragmentBase(){
    companion object {
        val TAG: String = AppInfoListFragment::class.java.simpleName

        fun builder(): FragmentBuilder = FragmentBuilder()
    }

    class FragmentBuilder {
        private val args: Bundle = Bundle()

        fun build(): AppInfoListFragment {
            val fragment = AppInfoListFragment()
            fragment.arguments = args
            return fragment
        }
        /**
         * Passing null stores null under this key, and httpParams then throws when onViewCreated
         * first reads it.
         */
        fun appInfoHttpParam(infoHttpParams: AppInfoHttpParams?): FragmentBuilder {
            args.putSerializable("info_api_params", infoHttpParams)
            return this
        }

        /**
         * Leaving this unset, or passing 0, falls back to the default row layout in
         * rowLayoutResId.
         */
        fun rowLayoutId(rowLayoutId: Int): FragmentBuilder {
            args.putInt("row_layout", rowLayoutId)
            return this
        }
        fun stripe(stripe: Boolean): FragmentBuilder {
            args.putBoolean("stripe", stripe)
            return this
        }
    }
    /**
     * Being activity-scoped, this instance survives configuration changes and is shared with other
     * fragments of the activity, including their item selections.
     */
    private val viewModel by activityViewModels<AppInfoListViewModel>()

    private var binding: AppinfoFragmentInfolistBinding? = null

    /**
     * Throws if used outside the onCreateView–onDestroyView window, when binding is null.
     */
    private val requireBinding: AppinfoFragmentInfolistBinding
        get() = binding!!

    /**
     * Assigned in setupList, which onViewCreated runs before the collector that calls submitList
     * can start.
     */
    lateinit var adapter: AppInfoListAdapter

    /**
     * Evaluated once on first access. API 33 and later use the typed getSerializable, and older
     * versions cast the untyped result. A missing or wrongly typed value becomes null and throws.
     */
    private val httpParams by lazy {
        (if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable("info_api_params", AppInfoHttpParams::class.java)
        } else {
            arguments?.getSerializable("info_api_params") as? AppInfoHttpParams
        }) ?: throw IllegalArgumentException("Required value was null.")


    }


    /**
     * getInt returns 0 for a missing key, so 0 selects the default layout.
     */
    private val rowLayoutResId: Int
        get() = (arguments?.getInt("row_layout") ?: 0).let {
            if (it != 0) it
            else R.layout.appinfo_view_info_defualt_row
        }

    private fun setupList(view: RecyclerView) {
        val activity = requireActivity()
        val layoutManager = LinearLayoutManager(activity)
        view.layoutManager = layoutManager
        view.addItemDecoration(DividerItemDecoration(activity, layoutManager.orientation))
        adapter = AppInfoListAdapter(rowLayoutResId, arguments?.getBoolean("stripe") ?: false) {
            viewModel.onItemSelected(it)
        }
        view.adapter = adapter

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = AppinfoFragmentInfolistBinding.inflate(inflater, container, false)
        // Lets binding expressions observe the ViewModel only while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList(requireBinding.list)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the top on the
            // next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.list.collect {
                        adapter.submitList(it)
                    }
                }
            }
        }
        // This runs before the first collection. The coroutine above waits for STARTED, which
        // comes after onViewCreated returns. initialize also runs on every view recreation.
        viewModel.initialize(httpParams)
    }
}
