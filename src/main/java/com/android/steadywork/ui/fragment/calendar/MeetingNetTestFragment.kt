/*
 * Runs a network check with the Agora RTC engine's last-mile probe and shows measured bandwidth,
 * packet loss, round-trip time and a quality rating. initView builds an AgoraLastmileTester,
 * creates its engine and registers the fragment as its LastmileListener. Start and retest clicks
 * swap the ready panel for the test panel and start the probe. The engine's event handler forwards
 * quality and probe results to the listener, and it stops the probe after the first full result.
 * The fragment detaches from the tester in onDestroyView and releases the engine in onDestroy, so
 * both hooks assume initView has already run.
 */
package com.android.steadywork.ui.fragment.calendar

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.calendar.MeetingRoomBean
import com.android.steadywork.databinding.FragmentMeetingNetTestBinding
import com.android.steadywork.ui.adapter.calendar.MeetingAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.MeetingViewModel
import com.kingja.loadsir.core.LoadService
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.internal.LastmileProbeConfig
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.parseState
import app.theme.ThemeManager
import app.support.MainThreadRunner

class MeetingNetTestFragment : BaseFragment<MeetingViewModel, FragmentMeetingNetTestBinding>(), LastmileListener {

    /**
     * Assigned only in initView; onDestroyView and onDestroy use it without a check.
     */
    private lateinit var lastmileTester: AgoraLastmileTester

    var selectDate: Calendar = Calendar.getInstance()//选中会议日期
    var selectBean: EnterpriseInfo? = null//选中的企业信息

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private val adapter: MeetingAdapter by lazy { MeetingAdapter() }
    private lateinit var loadSir: LoadService<Any>

    override fun createObserver() {
        super.createObserver()
        requestCalendarViewModel.getMeetingRoomResult.observe(this) {
            // On success, a non-empty list sets the adapter's tenant id, using 0 when no
            // enterprise is selected, and then fills the list; an empty list shows the empty
            // state. On error, the message is shown as a toast.
            parseState(it, { list ->
                if (list.isNotEmpty()) {
                    adapter.myTenantId = selectBean?.tenantId ?: 0
                    loadSir.showSuccess()
                    adapter.setList(list)
                } else {
                    loadSir.showEmpty()
                }
            }, {
                showToast(it)
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        //主题
        mDatabind.clRoot.setBackground(ThemeManager.getInstance().currentTheme.pageBackground)

        //绑定布局
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        //绑定导航栏
        mDatabind.titleLayout.titleLayout.init(getString(R.string.network_test),
            "nav_back.png", "", {
                closePager()
            }, {  })
        // If engine creation fails, the tester logs the error and keeps a null engine, so later
        // start clicks do nothing and no results ever arrive.
        lastmileTester = AgoraLastmileTester(requireContext(), AppConfig.AGORA_APP_ID)
        lastmileTester.initEngine()
        lastmileTester.setLastmileListener(this)

        adapter.setOnItemClickListener { _, _, position ->
            var item = adapter.data[position] as MeetingRoomBean

        }

        ShapeViewUtil.applySolid(mDatabind.tvRetest, ThemeManager.getInstance().currentTheme.primaryColor, 12f)
        ShapeViewUtil.applySolid(mDatabind.tvStartTest, ThemeManager.getInstance().currentTheme.primaryColor, 12f)
        ShapeViewUtil.applySolid(mDatabind.clCell1, ThemeManager.getInstance().currentTheme.cellBackgroundColor,0f,ThemeManager.getInstance().currentTheme.cellBorderColor,0f,0.5f)
        ShapeViewUtil.applySolid(mDatabind.clCell2, ThemeManager.getInstance().currentTheme.cellBackgroundColor,0f,ThemeManager.getInstance().currentTheme.cellBorderColor,0f,0.5f)

    }

    /**
     * This runs after onDestroyView has already cleared the listener, so releasing the engine here
     * cannot reach the fragment's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        lastmileTester.destroy()
    }
    /**
     * The listener is cleared first so that probe callbacks arriving after the view is gone are
     * dropped; the engine itself stays alive until onDestroy.
     */
    override fun onDestroyView() {
        // 断开listener
        lastmileTester.setLastmileListener(null)
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
    }

    inner class ProxyClick {
        //重新测试
        fun reTest() {
            mDatabind.clReady.visibility = View.GONE
            mDatabind.clStartTest.visibility = View.VISIBLE
            lastmileTester.startLastmileProbeTest()

            // All five labels are reset to the testing text so that results from the previous run
            // are not left on screen while the new probe runs.
            mDatabind.tvNetState.text =  getString(R.string.net_testing)
            mDatabind.tvInfo1.text =  getString(R.string.net_testing)
            mDatabind.tvInfo2.text =  getString(R.string.net_testing)
            mDatabind.tvInfo3.text =  getString(R.string.net_testing)
            mDatabind.tvInfo4.text =  getString(R.string.net_testing)
        }

        //开始测试
        fun startTest() {
            mDatabind.clReady.visibility = View.GONE
            mDatabind.clStartTest.visibility = View.VISIBLE

            // Unlike reTest, this leaves the labels untouched, so they show whatever the layout
            // started with until results arrive.
            lastmileTester.startLastmileProbeTest()

            //测试结束
            requireActivity().window.decorView.postDelayed({
            }, 30000)
        }

    }

    /**
     * The engine's event handler calls this, so the view writes are posted to the main thread.
     * When databindIsNull() gives null, nothing is written.
     */
    override fun onLastmileProbeResult(result : IRtcEngineEventHandler.LastmileProbeResult) {

        MainThreadRunner.runOnUiThread {
            databindIsNull()?.apply {
                // The bandwidth value is divided by 1000 and formatted to two decimals; for
                // example, 2500 becomes "2.50 Mbps".
                tvInfo1.text = String.format("%.2f Mbps", result.uplinkReport.availableBandwidth / 1000f)
                tvInfo2.text = String.format("%.2f Mbps", result.downlinkReport.availableBandwidth / 1000f)
                // Only the higher of the downlink and uplink loss rates is shown.
                tvInfo3.text = "${
                    Math.max(result.downlinkReport.packetLossRate, result.uplinkReport.packetLossRate)
                }%"
                // The round-trip time is shown unconverted with a "ms" suffix.
                tvInfo4.text = "${result.rtt}ms"
            }

        }
    }

    /**
     * The score maps to the display as follows: 0 gives the normal icon and a blank label; any
     * value up to 2 (negatives included) gives the normal icon and the OK text; 3 to 6 give the
     * warning icon and the bad text; 7 gives the error text; anything above 7 gives the warning
     * icon with the testing text. For example, a score of 4 shows the warning icon with the bad
     * text.
     */
    override fun onLastmileQuality(quality: Int) {

        MainThreadRunner.runOnUiThread {
            databindIsNull()?.apply {
                //根据网络质量评分显示结果
                if (quality == 0) {
                    ivNetState.setImageName("network_result_normal.png")
                    tvNetState.text =  ""
                } else if (quality <= 2) {
                    ivNetState.setImageName("network_result_normal.png")
                    tvNetState.text =  getString(R.string.net_test_result_ok)
                } else if (quality <= 6) {
                    ivNetState.setImageName("network_result_warning.png")
                    tvNetState.text =  getString(R.string.net_test_result_bad)
                } else if (quality == 7) {
                    ivNetState.setImageName("network_result_warning.png")
                    tvNetState.text =  getString(R.string.net_test_result_error)
                } else {
                    ivNetState.setImageName("network_result_warning.png")
                    tvNetState.text =  getString(R.string.net_testing)
                }
            }
        }
    }



    /**
     * Holds at most one engine and one listener. The expected order is initEngine, then any number
     * of start calls (each ending itself on its first result), then destroy.
     */
    class AgoraLastmileTester(private val context: Context, private val appId: String) {
        private var rtcEngine: RtcEngine? = null
        private var listener: LastmileListener? = null

        companion object {
            private const val TAG = "AgoraLastmileTester"
        }

        fun initEngine() {
            // This guard makes repeated calls harmless, so a second call never creates a second
            // engine.
            if (rtcEngine != null) return
            // 初始化引擎
            try {
                val config = RtcEngineConfig()
                config.mContext = context
                config.mAppId = appId
                // rtcEventHandler is declared below, but property initializers run during
                // construction, so it is already set before initEngine can be called.
                config.mEventHandler = rtcEventHandler

                // 创建RTC引擎
                rtcEngine = RtcEngine.create(config)
            } catch (e: Exception) {
                Log.e(TAG, "RtcEngine init error: ${e.message}")
            }
        }

        /**
         * Events are passed to whichever listener is current; once the listener is null, events
         * are only logged.
         */
        private val rtcEventHandler = object : IRtcEngineEventHandler() {
            override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult?) {
                // A null result is ignored entirely, so the probe is not stopped in that case.
                result ?: return

                listener?.onLastmileProbeResult(result)
                // The probe is stopped right after the result is forwarded, so each start yields a
                // single result; quality scores may have arrived earlier.
                stopLastmileProbeTest()
                Log.d(TAG, "onLastmileProbeResult: state=${result.state}, uplink=${result.uplinkReport.availableBandwidth}bps, downlink=${result.downlinkReport.availableBandwidth}bps, rtt=${result.rtt}ms")
            }

            override fun onLastmileQuality(quality: Int) {

                Log.d(TAG, "onLastmileQuality: $quality")
                listener?.onLastmileQuality(quality)
            }


        }

        /**
         * The listener is nullable so that the owner can detach without destroying the engine.
         */
        fun setLastmileListener(listener: LastmileListener?) {
            this.listener = listener
        }

        /**
         * This does nothing while the engine is null, that is, before a successful initEngine or
         * after destroy.
         */
        fun startLastmileProbeTest() {
            // 开始网络质量探测
            rtcEngine?.apply {
                val config = LastmileProbeConfig()
                config.probeUplink = true
                config.probeDownlink = true
                // Both directions are probed, each with an expected bitrate of 1,000,000.
                config.expectedUplinkBitrate = 1000000
                config.expectedDownlinkBitrate = 1000000
                startLastmileProbeTest(config)
                Log.d(TAG, "startLastmileProbeTest called")
            }
        }

        /**
         * The log line is written even when the engine is null and no stop call is made.
         */
        fun stopLastmileProbeTest() {
            // 停止探测
            rtcEngine?.stopLastmileProbeTest()
            Log.d(TAG, "stopLastmileProbeTest called")
        }

        /**
         * Only a live engine is released, so calling this again, or after a failed init, does
         * nothing.
         */
        fun destroy() {
            rtcEngine?.let {
                // The native engine is released and the reference cleared; later start and stop
                // calls do nothing, and a new initEngine call would create a fresh engine.
                RtcEngine.destroy()
                rtcEngine = null
            }
        }
    }
}
