/*
 * Shows a weekly report fetched from StatisticsApiClient, sending the summary extra as the
 * request's only field. The reply text is written to a single TextView; on failure the view stays
 * unchanged.
 */
package com.velteria.ihabit.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import api.habit.StatisticsApiClient
import api.habit.StatisticsResponseMapper
import com.google.android.material.search.FinishClickListener
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.StatisticsReply
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class WeeklyReportActivity : BaseActivity() {

    lateinit var tvReport: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weekly_report)

        // A missing summary extra is sent as an empty string rather than null.
        val summary = intent.getStringExtra("summary")?: ""
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(FinishClickListener(this, 3))

        tvReport = findViewById(R.id.tv_report)

        // The call runs on the io scheduler and the result arrives on the main thread, which the
        // TextView update needs; the mapped result's data must be a StatisticsReply with a
        // non-null reply.
        compositeDisposable.add(StatisticsApiClient.instance.getWeekStatistics(hashMapOf<String?, Any?>("summary" to summary))!!
            .map(StatisticsResponseMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<HttpResult<*>?> {
                tvReport.text = (it!!.data as StatisticsReply).reply!!
            }, ErrorIgnoringConsumer))
    }


}
