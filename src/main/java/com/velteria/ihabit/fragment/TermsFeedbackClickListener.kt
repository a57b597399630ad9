/*
 * Opens WebViewActivity on one of two pages, depending on action. An action of 0 shows the terms
 * page, titled with the user-agreement string, and any other value shows the feedback page. For
 * feedback, the user id is hashed with MD5 into a 32-character hex openid, and a short nickname is
 * cut from it. Both are passed to the page as form data, so the same user id always produces the
 * same identity there.
 */
package com.velteria.ihabit.fragment

import android.content.Intent
import android.view.View
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.WebViewActivity
import session.UserSession
import java.math.BigInteger
import java.security.MessageDigest

class TermsFeedbackClickListener(private val fragment: SettingFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                intent.putExtra(
                    "targetUrl",
                    "https://docs.example/pages/terms_and_conditions_en"
                )
                intent.putExtra("title", fragment.getString(R.string.user_agreement))
                fragment.startActivity(intent)
            }

            else -> {
                val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                intent.putExtra("targetUrl", "https://txc.qq.com/products/PRODUCT_ID")
                intent.putExtra("title", fragment.getString(R.string.tc_feedback))
                val uid = UserSession.getUserId()
                val md5 = MessageDigest.getInstance("MD5")
                val digest = md5.digest(uid.toByteArray())
                // Signum 1 keeps the number non-negative, so toString(16) gives plain hex digits
                // with no minus sign.
                var openid = BigInteger(1, digest).toString(16)
                // Padding with '0' restores the dropped leading zeros. MD5 has 16 bytes, so openid
                // is always exactly 32 characters.
                openid = openid.padStart(32, '0')
                // With 32 characters this takes indices 25 through 30: six hex digits that leave
                // out the last character.
                val nickname = "iHabit_" + openid.subSequence(openid.length - 7, openid.length - 1)
                intent.putExtra(
                    "postData",
                    "nickname=${nickname}&avatar=https://cdn-app-icon2.pgyer.com/APP_ICON_PATH?x-oss-process=image/resize,m_lfit,h_120,w_120/format,jpg}&openid=${openid}"
                )
                fragment.startActivity(intent)
            }
        }

    }
}
