/*
 * Shows one employee's profile for the code passed in the launching Intent. onCreate starts two
 * independent requests with that code. One fills the text fields from the EmpInfo reply and
 * reveals the layout. The other loads the first matching member's photo into the header image.
 * Profile dates are reduced from slash date-times to dashed dates, and tapping the phone field
 * goes through call, which checks the call permission before confirming in a dialog.
 */
package cn.zaldero.ygoa3.boss

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.zaldero.ygoa3.Entry.EmpInfo
import cn.zaldero.ygoa3.Entry.Member
import cn.zaldero.ygoa3.R
import cn.zaldero.ygoa3.YGApplication
import cn.zaldero.ygoa3.httpUtil.HttpUtil
import cn.zaldero.ygoa3.httpUtil.HttpUtil4

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import com.yonggang.liyangyang.ios_dialog.widget.AlertDialog

import java.text.SimpleDateFormat
import java.util.Date

import rx.Subscriber

class EmpInfoActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before getEmpInfo runs, because that request reads app.user_2.rsbm_pk.
     */
    private lateinit var  app :YGApplication
    private var empInfoSubscriber: Subscriber<EmpInfo>? = null
    private var membersSubscriber: Subscriber<Member>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emp_info)
        app = this.application as YGApplication;
        findViewById<ImageView>(R.id.pic_back).setOnClickListener {
            finish()
        }
        // The same code serves as the member search keyword and as the employee code for the
        // profile request.
        val code: String = intent.getStringExtra("code")
        // The two requests are not chained, so the photo and the text fields can arrive in either
        // order.
        getEmpInfo(code)
        getMembers(code, 1)
    }

    override fun onDestroy() {
        empInfoSubscriber?.unsubscribe()
        membersSubscriber?.unsubscribe()
        super.onDestroy()
    }


    private fun getMembers(keyword: String, page: Int) {
        // An empty keyword sends no request, leaving the header image as the layout defines it.
        if (keyword != "") {
            val Subscriber: Subscriber<Member> = object : Subscriber<Member>() {
                override fun onCompleted() {
                    Log.i("getMembers", "")
                }

                override fun onError(e: Throwable) {
                    Log.i("getMembers", e.toString())
                }
                override fun onNext(data: Member) {
                    Log.i("getMembers", data.toString())
                    // Only the first row's photo is used; a null or empty row list leaves the
                    // image unchanged.
                    if (data.rows!=null&&data.rows.size>0) {
                        // Both the disk and memory caches are skipped, so every open fetches the
                        // photo again from the server.
                        Glide.with(this@EmpInfoActivity)
                            .load("http://oa.example/ygoa/upload/" + data.rows[0].user_photo)
                            .diskCacheStrategy(DiskCacheStrategy.NONE) //不使用磁盘缓存
                            .skipMemoryCache(true)
                            .into(findViewById<ImageView>(R.id.empHeadImage)!!)
                    }

                }
            }
            // Called from onCreate with page 1, asking for up to 20 rows.
            membersSubscriber = Subscriber
            HttpUtil.getInstance(this@EmpInfoActivity, false)
                .getMembers(Subscriber, keyword, page, 20)
        }
    }
    fun getStringDateShort(date: Date): String {
        // Output pattern is year-month-day with dashes and no time part.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val dateString: String = formatter.format(date)
        return dateString
    }
       /**
        * Parses a slash-separated date-time and returns only its date part in getStringDateShort's
        * dashed form.
        */
       fun  getNowDate(timeStr:String):  String{
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")

        // A string not matching the pattern makes parse throw, and the exception leaves this
        // method.
        val date:Date = sdf.parse(timeStr) as Date

        return getStringDateShort(date)
    }






    private fun getEmpInfo(code:String){
        // The request carries the logged-in user's rsbm_pk together with the employee code.
        HttpUtil4.getInstance(this, false).getEmpInfo(
           object : Subscriber<EmpInfo>() {
                override fun onCompleted() {

                }
                override fun onError(e: Throwable?) {
                    Log.i("error", e.toString())
                    // Network or parsing failures surface as a long Snackbar anchored on the
                    // profile layout.
                    Snackbar.make(findViewById(R.id.layout), "获取失败",Snackbar.LENGTH_LONG).show()
                }
                override fun onNext(data: EmpInfo?) {
                    // "0000" marks success; any other code shows the server's own message instead.
                    if (data!!.code == "0000") {
                        if(data.result.isNotEmpty()) {
                            // The layout is revealed only once at least one record has arrived,
                            // and only the first record is shown.
                            findViewById<LinearLayout>(R.id.layout).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.name).text = data.result[0].empName
                            findViewById<TextView>(R.id.empNo).text = data.result[0].empJob
                            findViewById<TextView>(R.id.phone).text = data.result[0].phoneNum
                            // The birthday goes through getNowDate before it is placed in the job
                            // view.
                            findViewById<TextView>(R.id.job).text = getNowDate(data.result[0].birthDay)
                            findViewById<TextView>(R.id.wage).text = data.result[0].wageLevel
                            findViewById<TextView>(R.id.shares).text = data.result[0].stockLevel
                            findViewById<TextView>(R.id.age).text = data.result[0].workingAge
                            findViewById<TextView>(R.id.edu).text = data.result[0].cadreAge
                            findViewById<TextView>(R.id.hireDate).text = getNowDate(data.result[0].hireDate)
                            findViewById<TextView>(R.id.fullTimeEducation).text = data.result[0].fullTimeEducation
                            findViewById<TextView>(R.id.partTimeEducation).text = data.result[0].partTimeEducation
                            findViewById<TextView>(R.id.titleCertificate).text = data.result[0].tutkeCertufucate
                            findViewById<TextView>(R.id.professionalCertificates).text = data.result[0].professionalCertificates
                            findViewById<TextView>(R.id.careerHistory).text = data.result[0].careerHistory
                            // The listener is attached only after a successful load, so tapping
                            // the phone field does nothing before data arrives.
                            findViewById<TextView>(R.id.phone).setOnClickListener {
                                call(data.result[0].phoneNum)
                            }
                        }else{
                            Snackbar.make(findViewById(R.id.layout), "该员工无信息",Snackbar.LENGTH_LONG).show()
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.layout), data.message,Snackbar.LENGTH_LONG).show()
                    }
                }

            }.also { empInfoSubscriber = it },
            app.user_2.rsbm_pk, code)

    }
    fun call(number: String){
        // Without the permission, the method only requests it with request code 1 and does not
        // dial, so a second tap is needed after granting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE),1)


        }else{
           // The dialog shows the number. Its positive button starts ACTION_CALL with a tel: URI,
           // and its negative button just closes it.
           AlertDialog(this)
                  .builder()
                  .setPositiveButton("呼叫"){
                   val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))
                   startActivity(intent)
                  }
                  .setNegativeButton("取消"){
                  }
                  .setMsg(number)
                  .show()
        }
    }

}
