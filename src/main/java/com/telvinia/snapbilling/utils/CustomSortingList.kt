package com.telvinia.snapbilling.utils

import com.telvinia.snapbilling.domainsV2.DistributorPOEntity

class CustomSortingList {
    companion object{
        fun sortList(sList: List<DistributorPOEntity>): List<DistributorPOEntity> {
            // Ascending by poRaisedDate into a new list that the caller may clear; sortedBy is
            // stable, so ties keep their input order.
            val list = sList.sortedBy { it.poRaisedDate }.toMutableList()
            return list
        }
    }
}
