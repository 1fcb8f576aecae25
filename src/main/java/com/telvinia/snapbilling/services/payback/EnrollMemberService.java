/*
 * Enrolls a customer in the PayBack program from form values in the intent, then keeps a local
 * copy of the registration. The intent's strings are mapped onto master info, postal address and
 * contact info objects and sent with enrollMember. A blank pin code or email is replaced by "." in
 * the request. The local record is written afterwards, and no result of the enrollment call is
 * consulted. Any failure while building or storing that record is logged, and nothing is saved.
 */
package com.telvinia.snapbilling.services.payback;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telvinia.snapbilling.domains.payback.ContactInfo;
import com.telvinia.snapbilling.domains.payback.EmailAddress;
import com.telvinia.snapbilling.domains.payback.EnrollMemberRequest;
import com.telvinia.snapbilling.domains.payback.EnrolmentDetails;
import com.telvinia.snapbilling.domains.payback.MasterInfo;
import com.telvinia.snapbilling.domains.payback.MobileNumber;
import com.telvinia.snapbilling.domains.payback.PostalAddress;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.PaybackRegistrationDetails;
import com.telvinia.v2.sync.PayBackAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EnrollMemberService extends IntentService {

    public EnrollMemberService() {
        super("EnrollMemberService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        String firstname = intent.getStringExtra("firstname");
        String lastname = intent.getStringExtra("lastname");
        String address = intent.getStringExtra("address");
        String address1 = intent.getStringExtra("address1");
        String pincode = intent.getStringExtra("pinCode");
        String city = intent.getStringExtra("city");
        String region = intent.getStringExtra("region");
        String mobilenumber = intent.getStringExtra("mobilenumber");
        String email = intent.getStringExtra("email");
        String dateofbirth = intent.getStringExtra("dob");
        String sex = intent.getStringExtra("sex");

        // Non-lenient parsing rejects impossible dates such as "1990-02-30". Formatting the parsed
        // value back normalizes the text, so "1990-1-5" becomes "1990-01-05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setLenient(false);

        Date date = null;
        String formedDate = null;

        try {
            date = simpleDateFormat.parse(dateofbirth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A date that fails to parse leaves formedDate null, so the request carries no date of
        // birth.
        formedDate = date != null ? simpleDateFormat.format(date) : null;

        PayBackAPI payBackAPI = new PayBackAPI();
        EnrollMemberRequest enrollMemberRequest = new EnrollMemberRequest();
        enrollMemberRequest.setEnrolmentDetails(new EnrolmentDetails());

        MasterInfo masterInfo = new MasterInfo();
        masterInfo.setSalutation("1301");
        masterInfo.setFirstName(firstname);
        masterInfo.setLastName(lastname);
        masterInfo.setDateOfBirth(formedDate);
        enrollMemberRequest.setMasterInfo(masterInfo);

        PostalAddress postalAddress = new PostalAddress();
        // The two address lines are joined with no separator into one field.
        String finalAddress = address + address1;
        postalAddress.setAdditionalAddress1(finalAddress);
        if(pincode!=null && !pincode.isEmpty()) {
            postalAddress.setZipCode(pincode);
        } else {
            postalAddress.setZipCode(".");
        }
        postalAddress.setCity(city);
        postalAddress.setRegion(region);
        enrollMemberRequest.setPostalAddress(postalAddress);

        MobileNumber mobileNumber = new MobileNumber();
        mobileNumber.setNumber(mobilenumber);
        EmailAddress emailAddress = new EmailAddress();
        if(email==null || email.isEmpty()) {
            email = ".";
        }
        emailAddress.setAddress(email);

        ContactInfo contactInfo = new ContactInfo();
        contactInfo.setMobileNumber(mobileNumber);
        contactInfo.setEmailAddress(emailAddress);
        enrollMemberRequest.setContactInfo(contactInfo);

        payBackAPI.enrollMember(enrollMemberRequest);
        try {
            ////////// Database Storage ////////////
            PaybackRegistrationDetails paybackRegistrationDetails = new PaybackRegistrationDetails(firstname, lastname, Long.parseLong(mobilenumber), finalAddress, city, region, Integer.parseInt(pincode), email, simpleDateFormat.parse(formedDate), sex, new Date(), new Date() );
            TelviniaDB telviniaDB = TelviniaDB.getInstance(getApplicationContext(), false);
            telviniaDB.paybackHelper.createPaybackRegistrationDetails(paybackRegistrationDetails);
        } catch (Exception e){
            Log.e("TAG" ,"createPaybackRegistrationDetails", e);
        }
    }

}
