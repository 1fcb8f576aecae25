/*
 * Takes a payment of the given amount in a dialog, either by sending a collect request to a
 * customer's mobile number or by drawing a QR code, and then polls the gateway until it reports an
 * outcome. onAttach inflates the layout and wires views and listeners through initView.
 * onCreateDialog then builds the dialog and currentPayment, so currentPayment exists only from
 * that point on. A create call signs a Base64 JSON body with getXVerify, and its success starts a
 * countdown that checks the status every other second. Status replies, cancelling, timeout and
 * failures all end in updateLayoutUi, which shows one of three step layouts. The result button
 * passes currentPayment to the callback and dismisses the dialog.
 */
package com.telvinia.plugin.phonePay

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.viewpager.widget.ViewPager

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.telvinia.plugin.phonePay.PhonePeApi.PhonePeAPIHelper
import com.telvinia.plugin.phonePay.PhonePeApi.RetrofitClient
import com.telvinia.snapbillingv2.R
import com.telvinia.snaptoolkit.db.dao.Customers
import com.telvinia.snaptoolkit.models.PhonePayModels
import com.telvinia.snaptoolkit.models.PhonePayModels.CheckStatusResponse
import com.telvinia.snaptoolkit.models.PhonePayModels.CreateCResponse
import com.telvinia.snaptoolkit.models.PhonePayModels.CreateTransactionResponse
import com.telvinia.snaptoolkit.models.PhonePayModels.Cred
import com.telvinia.snaptoolkit.models.PhonePayModels.PaymentState
import com.telvinia.snaptoolkit.models.PhonePayModels.PaymentType
import com.telvinia.snaptoolkit.models.PhonePayModels.PhonePePaymentInfo
import com.telvinia.snaptoolkit.models.PhonePayModels.PhonePePaymentStatus
import com.telvinia.snaptoolkit.models.PhonePayModels.Request
import com.telvinia.snaptoolkit.utils.PreferenceCache

import java.security.MessageDigest

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * amount seeds the PhonePePaymentInfo built in onCreateDialog, and the customer's phone, when a
 * customer is given, prefills the number field in initView.
 */
class PhonePayHomeFragment(
    phonePeInterface: PhonePayModels.PhonePeCompleteClick? = null,
    var amount:Int = 0,private var customer: Customers? = null
) : DialogFragment() {

    /**
     * Receives currentPayment when the result button is pressed; when it is null the dialog just
     * dismisses without reporting anything.
     */
    private var phonePeInterface: PhonePayModels.PhonePeCompleteClick? = phonePeInterface

    lateinit var contentView: View
    private var TAG: String? ="PhonePeLogger"

    lateinit var tabMode: TabLayout
    lateinit var tabQRCode: View
    lateinit var tabCollectCall: View
    lateinit var viewMode: ViewPager

    var stepOneLayout:LinearLayout?=null
    var stepTwoLayout:LinearLayout?=null
    var stepThreeLayout:LinearLayout?=null

    var getResultBtn:MaterialButton?=null
    var cancelBtn:MaterialButton?=null

    var customerPhoneEt:EditText?=null

    var collectCallBtn:MaterialButton?=null
    var collectLayout:LinearLayout?=null
    private lateinit var  qrImagView:ImageView
    private lateinit var statusImagView:ImageView
    private lateinit var statusTextView:TextView
    var createQrBtn:MaterialButton?=null

    var checkStatusBtn:MaterialButton?=null

    private var fContext: Context? = null

    /**
     * Built in onCreateDialog and read by every listener and network callback, so none of them may
     * run before the dialog is created. Its timeOut is decremented in place by the countdown and
     * doubles as the remaining-seconds display.
     */
    internal lateinit var currentPayment: PhonePePaymentInfo
    lateinit var fDialog: Dialog
    /**
     * Records the last state passed to updateLayoutUi.
     */
    lateinit var currentPaymentStep: PaymentState

    internal lateinit var progressRing: CircularProgressIndicator
    internal lateinit var progressText: TextView
    /**
     * Only shown when the status is PAYMENT_ERROR. When it is null the enum name is shown instead,
     * which is why each user action resets it to null before starting.
     */
    private var errorString:String?=""
    /**
     * At most one countdown is kept here; startTimer cancels the previous one before replacing it.
     */
    internal var timer: CountDownTimer? = null

    /**
     * For a collect payment this asks the gateway to cancel the request, and only a "SUCCESS"
     * reply marks the payment cancelled, stops polling and shows the status step. For a QR payment
     * no call is made: polling stops and the status step shows whatever currentStatus already
     * holds, and the message appears only if that is PAYMENT_ERROR.
     */
    private fun cancelCollectRequest(transactionId: String){
        if(currentPayment.paymentType==PaymentType.COLLECT){
            val requestCall = RetrofitClient.instance.create(PhonePeAPIHelper::class.java)
            // The cancel call has no body, so its signature covers only the cancel path built from
            // merchantId and transactionId.
            val callBack  = requestCall.cancelCollectCall(getXVerifyForCancel(transactionId),transactionId,Cred.merchantId)
            Log.d(TAG,"${currentPayment.paymentType} : Cancel Collect Request :  request : $transactionId")
            callBack.enqueue(object : Callback<CheckStatusResponse> {
                override fun onFailure(call: Call<CheckStatusResponse>, t: Throwable) {
                    // A network failure changes the status but not the screen, and the countdown
                    // keeps polling.
                    currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_ERROR
                    Log.d(TAG,"API ${currentPayment.paymentType} Check Status Failure reason ${t.message}")
                }

                override fun onResponse(
                    call: Call<CheckStatusResponse>,
                    response: Response<CheckStatusResponse>
                ) {
                    try {
                        Log.d(TAG,"${currentPayment.paymentType} : Cancel Collect Request : response ${response.code()} - ${response.message()}")
                        // A non-200 reply, or a code other than "SUCCESS", is ignored and the
                        // dialog stays in progress.
                        if(response.code()==200){
                            response.body()?.let {
                                Log.d(TAG,"${currentPayment.paymentType} : Check Status : response ${response.code()} - ${it.code}")
                                if(it.code=="SUCCESS"){
                                    currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_CANCELED
                                    if(timer!=null){
                                        timer?.cancel()
                                    }
                                    updateLayoutUi(PaymentState.PAYMENT_STATUS)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_ERROR
                        ex.printStackTrace()
                    }
                }
            })
        }
        else{
            if(timer!=null){
                timer?.cancel()
            }
            errorString="Payment stopped "
            updateLayoutUi(PaymentState.PAYMENT_STATUS)
        }
    }

    /**
     * Polls the gateway once for transactionId. countDownTimer is the timer to stop when a final
     * outcome arrives, and the manual check button passes null, so nothing is stopped in that
     * case. Every final outcome sets currentStatus and, where there is one, errorString, then
     * shows the status step.
     */
    internal fun checkTransactionStatus(transactionId: String, countDownTimer: CountDownTimer?){
        val requestCall = RetrofitClient.instance.create(PhonePeAPIHelper::class.java)
        val callBack  = requestCall.checkStatus(getXVerifyForCheckStatus(transactionId),transactionId,Cred.merchantId)
        Log.d(TAG,"${currentPayment.paymentType} : Check Status :  request : $transactionId")
        callBack.enqueue(object : Callback<CheckStatusResponse> {
            override fun onFailure(call: Call<CheckStatusResponse>, t: Throwable) {
                currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_ERROR
                Log.d(TAG,"API ${currentPayment.paymentType} Check Status Failure reason ${t.message}")
                // Stopping the countdown here keeps onFinish from later overwriting this error
                // with PAYMENT_TIMEOUT.
                countDownTimer?.cancel()
                errorString="Response failed"
                updateLayoutUi(PaymentState.PAYMENT_STATUS)
            }

            override fun onResponse(
                call: Call<CheckStatusResponse>,
                response: Response<CheckStatusResponse>
            ) {
                try {
                    Log.d(TAG,"${currentPayment.paymentType} : Check Status : response ${response.code()} - ${response.message()}")
                    if(response.code()==200){
                        response.body()?.let {
                            Log.d(TAG,"${currentPayment.paymentType} : Check Status : response ${response.code()} - ${it.code}")
                            // Any code not listed here leaves the state unchanged, so the
                            // countdown simply polls again two seconds later.
                            when (it.code){
                                "PAYMENT_SUCCESS"->{
                                    currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_SUCCESS
                                    countDownTimer?.cancel()
                                    updateLayoutUi(PaymentState.PAYMENT_STATUS)
                                }
                                "PAYMENT_ERROR"->{
                                    currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_ERROR
                                    countDownTimer?.cancel()
                                    updateLayoutUi(PaymentState.PAYMENT_STATUS)
                                }
                                "TRANSACTION_NOT_FOUND"->{
                                    currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_ERROR
                                    countDownTimer?.cancel()
                                    errorString="Transaction is not initiated"
                                    updateLayoutUi(PaymentState.PAYMENT_STATUS)
                                }
                                "PAYMENT_CANCELLED"->{
                                    currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_CANCELED
                                    countDownTimer?.cancel()
                                    errorString="Transaction was cancelled"
                                    updateLayoutUi(PaymentState.PAYMENT_STATUS)
                                }
                                "PAYMENT_DECLINED"->{
                                    currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_ERROR
                                    countDownTimer?.cancel()
                                    errorString="Transaction declined by user"
                                    updateLayoutUi(PaymentState.PAYMENT_STATUS)
                                }
                            }
                        }
                    }else if (response.code()==400){
                        errorString="Authorization failed , check with internal team"
                        currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_ERROR
                        countDownTimer?.cancel()
                        updateLayoutUi(PaymentState.PAYMENT_STATUS)
                    }
                } catch (ex: Exception) {
                    // A parse or UI exception marks the payment failed but leaves the screen where
                    // it was.
                    currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_ERROR
                    ex.printStackTrace()
                }
            }
        })
    }

    // X-VERIFY header: SHA-256 of payload, endpoint path and key, followed by the key index
    private fun getXVerify(request:String) : String{
        // The endpoint path in the signed string must match the call being made, so paymentType
        // has to be set before this runs. initCollectApi and initQRApi both set it first.
        val hash = when(currentPayment.paymentType){
            PaymentType.COLLECT->{
                hash(request + "/v3/charge" + Cred.key)
            }
            PaymentType.DQR->{
                hash(request + "/v3/qr/init" + Cred.key)
            }
        }
        // Result shape: 64 lowercase hex characters from hash, then "###", then the key index,
        // which the gateway uses to pick the key.
        val x_verify = hash + "###" + Cred.keyIndex
        Log.d(TAG,"${currentPayment.paymentType} xVerify : $x_verify")
        return x_verify
    }

    private fun getXVerifyForCancel(transactionId: String) : String{
        val hash = hash("/v3/charge/"+Cred.merchantId+"/"+transactionId+"/cancel" + Cred.key)
        val x_verify = hash + "###" + Cred.keyIndex
        Log.d(TAG,"${currentPayment.paymentType} : Check Status - xVerify : $x_verify")
        return x_verify
    }

    private fun getXVerifyForCheckStatus(transactionId: String) : String{
        // Signs the status path with no body. The merchantId and transactionId here must be the
        // same ones passed to checkStatus or the signature will not match.
        val hash = hash("/v3/transaction/"+Cred.merchantId+"/"+transactionId+"/status" + Cred.key)
        val x_verify = hash + "###" + Cred.keyIndex
        Log.d(TAG,"${currentPayment.paymentType} : Check Status - xVerify : $x_verify")
        return x_verify
    }

    /**
     * Digests the UTF-8 bytes of input with SHA-256 and formats each of the 32 bytes as two hex
     * digits. Negative bytes format as their unsigned value, so -1 becomes "ff", and the result is
     * always 64 characters.
     */
    private fun hash(input: String): String {
        val bytes = MessageDigest
            .getInstance("SHA-256")
            .digest(input.toByteArray())
        return bytes.joinToString("") {
            "%02x".format(it)
        }
    }

    /**
     * Sends a collect request to the number the user entered. The JSON body is Base64-encoded and
     * that encoded string, not the raw JSON, is what gets signed. On a 200 reply with "SUCCESS"
     * the countdown starts; a 200 reply with any other code changes nothing on screen.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun initCollectApi() {
        // Must come before getXVerify so the collect endpoint path is used in the signature.
        currentPayment.paymentType =PaymentType.COLLECT
        val request = Request()
        val jsonRequest = JSONObject()
        try {
            jsonRequest.put("merchantId",Cred.merchantId)
            jsonRequest.put("transactionId",currentPayment.transactionId)
            jsonRequest.put("merchantOrderId","ORDER1234")
            jsonRequest.put("amount",currentPayment.amount)

            jsonRequest.put("instrumentType","MOBILE")
            jsonRequest.put("instrumentReference",currentPayment.customerPhone)

            jsonRequest.put("email","demo.user@mail.example")
            jsonRequest.put("shortName","DemoCustomer")

            jsonRequest.put("message","collect for XXX order")
            // The server-side expiry and the local countdown both come from timeOut, so they end
            // together. The "120" preset matches progressRing.max set in initView.
            jsonRequest.put("expiresIn",currentPayment.timeOut)
            jsonRequest.put("storeId",PreferenceCache.storeId)
            jsonRequest.put("terminalId",null)
            progressText.text = "120"

        }catch (ex:Exception){
            ex.printStackTrace()
        }

        // Base64.DEFAULT wraps lines and adds a trailing newline. The same string is both hashed
        // and sent, so the signature covers exactly the bytes in the body.
        request.request = Base64.encodeToString(jsonRequest.toString().toByteArray(), Base64.DEFAULT)
        val requestCall = RetrofitClient.instance.create(PhonePeAPIHelper::class.java)
        val callBack  = requestCall.createCharge(getXVerify(request.request!!),request)
        Log.d(TAG,"${currentPayment.paymentType} request : ${request.request}")
        callBack.enqueue(object : Callback<CreateCResponse> {
            override fun onFailure(call: Call<CreateCResponse>, t: Throwable) {
                Log.d(TAG,"API ${currentPayment.paymentType} Failure reason ${t.message}")
                errorString = "Failed !! , Please try again"
                updateLayoutUi(PaymentState.PAYMENT_STATUS)
            }

            override fun onResponse(
                call: Call<CreateCResponse>,
                response: Response<CreateCResponse>
            ) {
                try {
                    Log.d(TAG,"${currentPayment.paymentType} response ${response.code()} - ${response.message()}")
                    if(response.code()==200){
                        response.body()?.let {
                            if(it.code=="SUCCESS"){
                                // The id returned by the gateway is only used in the countdown's
                                // log messages; polling uses currentPayment.transactionId.
                                startTimer(it.data?.transactionId.toString())
                            }
                        }
                    }else{
                        errorString = "Failed !! , Please try again"
                        updateLayoutUi(PaymentState.PAYMENT_STATUS)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
    }

    /**
     * Creates a dynamic QR request with the same signing scheme as the collect call but without
     * the phone fields. On "SUCCESS" it draws the returned qrString and then starts the countdown.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun initQRApi() {
        currentPayment.paymentType =PaymentType.DQR
        val request = Request()
        val jsonRequest = JSONObject()
        try {
            jsonRequest.put("merchantId",Cred.merchantId)
            jsonRequest.put("transactionId",currentPayment.transactionId)
            jsonRequest.put("merchantOrderId","ORDER1234")
            jsonRequest.put("amount",currentPayment.amount)

            jsonRequest.put("message","collect for XXX order")
            jsonRequest.put("expiresIn",currentPayment.timeOut)
            jsonRequest.put("storeId",PreferenceCache.storeId)
            jsonRequest.put("terminalId",null)
            progressText.text = "120"

        }catch (ex:Exception){
            ex.printStackTrace()
        }

        try{
            request.request = Base64.encodeToString(jsonRequest.toString().toByteArray(), Base64.DEFAULT)
        }catch (ex:Exception){
            ex.printStackTrace()
        }

        val requestCall = RetrofitClient.instance.create(PhonePeAPIHelper::class.java)
        // If encoding failed above, request.request is still null and the !! throws here.
        val callBack  = requestCall?.createQr(getXVerify(request.request!!),request)
        Log.d(TAG,"${currentPayment.paymentType} request : ${request.request}")
        callBack?.enqueue(object : Callback<CreateTransactionResponse> {
            override fun onFailure(call: Call<CreateTransactionResponse>, t: Throwable) {
                Log.d(TAG,"API Failure reason ${t.message}")
                errorString = "Failed !! , Please try again"
                updateLayoutUi(PaymentState.PAYMENT_STATUS)
            }

            override fun onResponse(
                call: Call<CreateTransactionResponse>,
                response: Response<CreateTransactionResponse>
            ) {
                try {
                    Log.d(TAG,"${currentPayment.paymentType} response ${response.code()} - ${response.message()}")
                    if(response.code()==200){
                        response.body()?.let {
                            if(it.code=="SUCCESS"){
                                // A reply without qrString skips drawing, but the countdown still
                                // starts.
                                it.data?.qrString?.let { qrString->
                                    printCode(qrString)
                                }
                                startTimer(it.data?.transactionId.toString())
                            }
                        }
                    }
                    else{
                        errorString = "Failed !! , Please try again"
                        updateLayoutUi(PaymentState.PAYMENT_STATUS)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
    }


    /**
     * Binds every view, which must happen before the first updateLayoutUi because several fields
     * are lateinit. It then sets the progress ring to a full 120, prefills the phone field and
     * wires the buttons and tabs. The listeners read currentPayment, which only exists once
     * onCreateDialog has run, and they can only fire after the dialog is shown.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun initView(contentView: View) {
        tabMode=contentView.findViewById(R.id.tab_for_mode)
        tabCollectCall=contentView.findViewById(R.id.collect_call_layout)
        tabQRCode=contentView.findViewById(R.id.qr_code_layout)

        stepOneLayout=contentView.findViewById(R.id.payment_step_one)
        stepTwoLayout=contentView.findViewById(R.id.payment_step_two)
        stepThreeLayout=contentView.findViewById(R.id.payment_step_three)

        getResultBtn=contentView.findViewById(R.id.payment_result_btn)
        cancelBtn=contentView.findViewById(com.telvinia.snaptoolkit.R.id.cancel_btn)
        customerPhoneEt=contentView.findViewById(R.id.customer_number)

        collectCallBtn=contentView.findViewById(R.id.createCallBtn)
        checkStatusBtn=contentView.findViewById(R.id.check_status_btn)

        statusImagView=contentView.findViewById(R.id.status_imageView)
        qrImagView=contentView.findViewById(R.id.upi_layout)
        collectLayout=contentView.findViewById(R.id.collect_layout)

        progressRing = contentView.findViewById(R.id.progress_indicator)
        progressText = contentView.findViewById(R.id.progress_indicator_text)

        statusTextView = contentView.findViewById(R.id.status_textView)

        // The ring is scaled to 120 steps; each tick sets progress to the remaining seconds.
        progressRing.max = 120
        errorString = null
        progressRing.progress = 120

        customer?.let {
            customerPhoneEt?.setText(""+it.phone)
        }
        collectCallBtn?.setOnClickListener {
            currentPayment.customerPhone = customerPhoneEt?.text.toString()
            errorString=null
            // Blank input shows a toast instead of calling the gateway.
            if(currentPayment.customerPhone?.isBlank() != true){
                initCollectApi()
            }else{
                Toast.makeText(activity, "Please enter customer mobile number", Toast.LENGTH_SHORT).show()
            }
        }

        getResultBtn?.setOnClickListener {
            phonePeInterface?.let {
                it.OnCompleteClick(currentPayment)
            }
            dismiss()
        }
        checkStatusBtn?.setOnClickListener {
            errorString=null

            // Passing null means a final result from this manual check does not stop a running
            // countdown.
            checkTransactionStatus(currentPayment.transactionId!!,null)
        }
        cancelBtn?.setOnClickListener {
            errorString=null

            // Which branch runs inside cancelCollectRequest depends on the paymentType already set
            // by the last create call.
            cancelCollectRequest(currentPayment.transactionId!!)
        }

        val collectTab = tabMode.newTab()
        collectTab.text = "Create Collect Call"

        val qrTab = tabMode.newTab()
        qrTab.text = "Create QR"


        // The tabs are added before the listener, so the automatic selection of the first tab does
        // not trigger onTabSelected.
        tabMode.addTab(collectTab)
        tabMode.addTab(qrTab)
        tabMode.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Position 0 only hides the QR view; the collect view becomes visible again
                    // through onTabUnselected when the QR tab loses selection.
                    if(it.position==0){
                        tabQRCode.visibility=View.GONE
                    }
                    // Each selection of the QR tab sends a new QR request with the same
                    // transactionId.
                    if(it.position==1){
                        errorString = null

                        initQRApi()
                        tabQRCode.visibility=View.VISIBLE
                        tabCollectCall.visibility=View.GONE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tabCollectCall.visibility=View.VISIBLE
            }

            // Doing nothing here means tapping the already-selected QR tab does not resend the
            // request.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

    }

    /**
     * Encodes test as a 512 by 512 QR matrix and copies each cell to a black or white pixel.
     * RGB_565 is enough because only two colours are used. If encoding fails, the image view keeps
     * its previous image.
     */
    private fun printCode(test: String) {
        val writer = QRCodeWriter()
        try {
            val bitMatrix = writer.encode(test, BarcodeFormat.QR_CODE, 512, 512)
            val width = bitMatrix.width
            val height = bitMatrix.height
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }

            qrImagView.setImageBitmap(bmp)


        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows exactly one of the three step layouts. Only CHOOSE_TYPE lets back or an outside touch
     * dismiss the dialog; after that the result button is the only exit. The CHOOSE_TYPE branch
     * does not touch currentPayment, which is why onAttach can call it before currentPayment
     * exists.
     */
    internal fun updateLayoutUi(state: PaymentState) {
        currentPaymentStep = state
        when(currentPaymentStep){
            PaymentState.CHOOSE_TYPE->{
                stepOneLayout?.visibility=View.VISIBLE
                stepTwoLayout?.visibility=View.GONE
                stepThreeLayout?.visibility=View.GONE
                isCancelable=true
            }
            PaymentState.PAYMENT_IN_PROGRESS->{
                isCancelable=false
                if(currentPayment.paymentType== PaymentType.COLLECT){
                    collectLayout?.visibility=View.VISIBLE
                    qrImagView.visibility=View.GONE
                }else{
                    collectLayout?.visibility=View.GONE
                    qrImagView.visibility=View.VISIBLE
                }
                stepOneLayout?.visibility=View.GONE
                stepTwoLayout?.visibility=View.VISIBLE
                stepThreeLayout?.visibility=View.GONE
            }
            PaymentState.PAYMENT_STATUS->{
                isCancelable=false
                // Success, error and timeout each get their own icon. Every other status,
                // PAYMENT_CANCELED included, falls to the else branch and shows the error icon
                // with the PAYMENT_ERROR name.
                when(currentPayment.currentStatus){
                    PhonePePaymentStatus.PAYMENT_SUCCESS->{
                        statusImagView.setImageResource(R.drawable.icon_toast_success)
                        statusTextView.text = PhonePePaymentStatus.PAYMENT_SUCCESS.toString()
                    }
                    PhonePePaymentStatus.PAYMENT_ERROR->{
                        statusImagView.setImageResource(R.drawable.icon_toast_error)
                        if(errorString==null){
                            statusTextView.text = PhonePePaymentStatus.PAYMENT_ERROR.toString()
                        }else{
                            statusTextView.text = errorString
                        }
                    }
                    PhonePePaymentStatus.PAYMENT_TIMEOUT ->{
                        statusImagView.setImageResource(R.drawable.icon_toast_warning)
                        statusTextView.text = PhonePePaymentStatus.PAYMENT_TIMEOUT.toString()
                    }
                    else->{
                        statusImagView.setImageResource(R.drawable.icon_toast_error)
                        statusTextView.text = PhonePePaymentStatus.PAYMENT_ERROR.toString()
                    }
                }
                stepOneLayout?.visibility=View.GONE
                stepTwoLayout?.visibility=View.GONE
                stepThreeLayout?.visibility=View.VISIBLE
            }
            else -> {}
        }
    }


    /**
     * Runs before onCreateDialog, so contentView is already inflated and wired when the dialog
     * builder needs it. It is inflated without a parent because the AlertDialog becomes its
     * container.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        activity?.let { fContext = it }
        contentView = (activity?.applicationContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.fragment_phone_pay_home, null, false)
        initView(contentView)
        updateLayoutUi(PaymentState.CHOOSE_TYPE)
    }
    /**
     * Computed on every read as "TR" followed by the current epoch milliseconds, so a value of
     * 1234 gives "TR1234". It is read only once, in onCreateDialog, so the id stays fixed for the
     * whole dialog.
     */
    val transactionId: String
        get() {
            val date = System.currentTimeMillis()
            return "TR$date"
        }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = activity?.let {
            AlertDialog.Builder(it)
                .setView(contentView)
        }
        // Throws when the fragment has no activity, because the builder needs it.
        fDialog = builder?.create() ?: throw IllegalStateException("Activity cannot be null")
        // Each time the dialog is created, a fresh payment record holds the amount and a new
        // transaction id.
        currentPayment= PhonePePaymentInfo(amount)
        currentPayment.transactionId=transactionId
        return fDialog
    }

    /**
     * Switches to the in-progress step and replaces any running countdown. The new countdown lasts
     * timeOut seconds and ticks every second.
     */
    fun startTimer(trxId:String) {
        updateLayoutUi(PaymentState.PAYMENT_IN_PROGRESS)

        timer?.cancel()

        timer= object : CountDownTimer((currentPayment.timeOut *1000).toLong(),1000){
            override fun onTick(millisUntilFinished: Long) {
                Log.e("QrCodeData trxId", "Checking txn status for $trxId")
                // Decrementing timeOut itself makes it the remaining-seconds counter, so a later
                // startTimer resumes from the reduced value. CountDownTimer ticks once right at
                // start, so with 120 the first tick shows 119, and polls happen on the even values
                // 118, 116 and so on.
                currentPayment.timeOut -= 1
                progressRing.progress = currentPayment.timeOut
                progressText.text = (currentPayment.timeOut).toString()
                if(currentPayment.timeOut%2==0){
                    // Polls with currentPayment.transactionId rather than trxId and hands over
                    // this timer so a final outcome can stop it.
                    checkTransactionStatus(currentPayment.transactionId!!,timer)
                }
            }
            override fun onFinish() {
                // Runs only if no final outcome cancelled the countdown first, and it then records
                // a timeout.
                currentPayment.currentStatus=PhonePePaymentStatus.PAYMENT_TIMEOUT
                updateLayoutUi(PaymentState.PAYMENT_STATUS)
            }
        }
        timer?.start()
    }


}
