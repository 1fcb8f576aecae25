/*
 * Keeps the details of a discount offer as observable values and builds two offer texts from them.
 * Callers fill the fields through the setters, then call one of the prepare methods, which reads
 * the current backing values and publishes the joined text. Every write uses postValue, which
 * updates the value only when the main thread runs the posted task. A setter's effect may
 * therefore not be visible yet to a prepare call made right after it on the same thread.
 */
package com.telvinia.snapbilling.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.text.SimpleDateFormat
import java.util.Locale

class DiscountViewModel : ViewModel() {

    /**
     * Day, short month name and four-digit year separated by slashes; the month name follows the
     * default locale.
     */
    private val dateFormat = "dd/MMM/yyyy"
    private val _amount = MutableLiveData<Int>(0)
    private val _unit = MutableLiveData<String>("%")
    /**
     * Placeholder text kept until a date is set; it appears in a message if one is prepared before
     * the dates are set.
     */
    private val _startDate = MutableLiveData<String>("DD/MM/YYYY")
    private val _endDate = MutableLiveData<String>("DD/MM/YYYY")
    /**
     * Has no initial value, so it stays null until a prepare method's post is applied.
     */
    private val _specialOfferMessage = MutableLiveData<String>()
    private val _storeWideOfferMessage = MutableLiveData<String>()
    private val _storeName = MutableLiveData<String>()
    private val _retailerPhoneNumber =MutableLiveData<String>("0000000000")
    private val _productName = MutableLiveData<String>("X")

    val amount: LiveData<Int> get() = _amount
    val unit: LiveData<String> get() = _unit
    val specialOfferMessage: LiveData<String> get() = _specialOfferMessage
    val storeWideOfferMessage: LiveData<String> get() = _storeWideOfferMessage
    val startDate : LiveData<String> get() = _startDate
    val endDate : LiveData<String> get() = _endDate
    val retailerPhoneNumber : LiveData<String> get() = _retailerPhoneNumber
    val storeName : LiveData<String> get() = _storeName
    val productName: LiveData<String> get() = _productName

    fun setAmount(amount: Int) {
        _amount.postValue(amount)
    }
    fun setUnit(unit: String) {
        _unit.postValue(unit)

    }
    /**
     * SimpleDateFormat formats a Long as epoch milliseconds in the default time zone, so 0 in UTC
     * with an English locale gives "01/Jan/1970".
     */
    fun setStartDate(date : Long) {
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        _startDate.postValue(simpleDateFormat.format(date))
    }
    fun setEndDate(date: Long) {
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        _endDate.postValue(simpleDateFormat.format(date))
    }

    /**
     * Stores the text as given, without parsing or reformatting it.
     */
    fun setEndDateString(date : String) {
        _endDate.postValue(date)
    }

    fun setRetailerPhoneNumber(number: String) {
        _retailerPhoneNumber.postValue(number)
    }

    fun setStoreName(name : String) {
        _storeName.postValue(name)
    }

    fun setProductName(name: String) {
        _productName.postValue(name)
    }

    /**
     * Nulls are joined as the text "null", and amount and unit are joined with no space, so 10 and
     * "%" give "10%".
     */
    fun prepareSpecialOfferMessage() {
        _specialOfferMessage.postValue(
                "Purchase " + productName.value +" products and get " + _amount.value + _unit.value
                        + " off valid from " + _startDate.value + " to " + _endDate.value + " " +
                        _storeName.value +" "+_retailerPhoneNumber .value
        )
    }

    fun prepareStoreWideOfferMessage() {
        _storeWideOfferMessage.postValue(
                "Discount Offer of " + _amount.value + _unit.value + " off on Store Wide Products valid from " +
                        _startDate.value +" to " + _endDate.value+ " " + _storeName.value +
                            " " +_retailerPhoneNumber.value
        )
    }

}
