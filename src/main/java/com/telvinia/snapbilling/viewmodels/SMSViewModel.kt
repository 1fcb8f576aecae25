/*
 * Holds SMS template ids, the store name and a customer anniversary list as observable values.
 * Template ids arrive as Long and are kept as decimal strings. The class writes neither templateId
 * nor customerAnniversaryList, so both start without a value.
 */
package com.telvinia.snapbilling.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telvinia.snaptoolkit.db.dao.Customers

class SMSViewModel : ViewModel() {

    private val _templateId = MutableLiveData<String>()
    private val _birthdayTemplateId =MutableLiveData<String>()
    private val _anniversaryTemplateId = MutableLiveData<String>()
    private val _storeName = MutableLiveData<String>()
    private val _customerAnniversaryList =MutableLiveData<List<Customers>>()

    val templateId: LiveData<String>
        get() = _templateId
    val birthdayTemplateId : LiveData<String>
            get() = _birthdayTemplateId
    val anniversaryTemplateId : LiveData<String>
        get() = _anniversaryTemplateId
    val storeName : LiveData<String> get()= _storeName
    val customerAnniversaryList : LiveData<List<Customers>> get() = _customerAnniversaryList

    /**
     * Posts the id as text, so 42 becomes "42". Like every write here, it takes effect once the
     * main thread runs the posted task.
     */
    fun setBirthdayTemplateId(id: Long) {
        _birthdayTemplateId.postValue(id.toString())
    }
    fun setAnniversaryTemplateId(id: Long) {
        _anniversaryTemplateId.postValue(id.toString())
    }



    fun setStoreName(name : String) {
        _storeName.postValue(name)
    }

}
