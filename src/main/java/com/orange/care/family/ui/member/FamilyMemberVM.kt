/*
 * Exposes family, member, advantage and contract loads to the UI as LiveData of LoadResult, and
 * hands each request to a manager taken from SessionManager. Member updates, creations and
 * deletions first set their MutableLiveData to Loading, then to the manager's result inside
 * viewModelScope, so observers see Loading first. The family, new family, advantage and contract
 * loads instead reassign their property to the LiveData the manager returns. All work runs in
 * viewModelScope and stops when the ViewModel is cleared.
 */
package com.orange.care.family.ui.member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.core.business.SessionManager
import com.orange.care.family.business.FamilyAdvantageManager
import com.orange.care.family.business.FamilyManager
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyAdvantage
import com.orange.care.family.model.FamilyMember
import com.orange.care.portfolio.business.ContractsManager
import com.orange.care.portfolio.model.Contracts
import kotlinx.coroutines.launch
import app.appointment.state.LoadResult

class FamilyMemberVM : ViewModel() {

    /**
     * getFamily replaces this reference with the manager's LiveData, so a reference read before
     * that call and one read after it are different objects.
     */
    var family: LiveData<LoadResult<Family>> = MutableLiveData()
    var newFamily: LiveData<LoadResult<Family>> = MutableLiveData()
    val associatedMembers = MutableLiveData<LoadResult<FamilyMember>>()

    val createdMember = MutableLiveData<LoadResult<FamilyMember>>()

    val deletedMember = MutableLiveData<LoadResult<FamilyMember>>()

    val updatedMember = MutableLiveData<LoadResult<FamilyMember>>()

    var familyAdvantageResult: LiveData<LoadResult<FamilyAdvantage>> = MutableLiveData()
    var contractsResult: LiveData<LoadResult<Contracts>> = MutableLiveData()
    /**
     * Each access reads SessionManager again, because this is a getter and not a stored field, so
     * every call uses whatever manager the session holds at that moment.
     */
    private val familyManager: FamilyManager get() = SessionManager.familyManager

    private val familyAdvantageManager: FamilyAdvantageManager get() = SessionManager.familyAdvantageManager

    private val contractsManager: ContractsManager get() = SessionManager.contractsManager

    fun getFamily(withRoles: Boolean) {
        viewModelScope.launch {
            family = familyManager.getFamily(withRoles = withRoles)
        }
    }

    fun getNewFamily(create: Boolean, withRoles: Boolean) {
        viewModelScope.launch {
            newFamily = familyManager.getNewFamily(create, withRoles)
        }

    }

    // Update personal info
    fun updatePersonalInfo(family: Family, member: FamilyMember) {
        // Loading is assigned synchronously before the coroutine starts. LiveData.value must be
        // set on the main thread, which is also where viewModelScope resumes for the final
        // assignment.
        updatedMember.value = LoadResult.Loading
        viewModelScope.launch {
            updatedMember.value = familyManager.updatePersonalInfo(family, member)
        }
    }

    fun associatedContracts(family: Family, member: FamilyMember) {
        associatedMembers.value = LoadResult.Loading
        viewModelScope.launch {
            associatedMembers.value = familyManager.associatedContracts(family, member)
        }
    }

    fun createFamilyMember(familyCache: Family, familyMember: FamilyMember) {
        createdMember.value = LoadResult.Loading
        viewModelScope.launch {
            createdMember.value = familyManager.createFamilyMember(familyCache, familyMember)
        }
    }

    /**
     * The member is identified only by its id, yet the result still carries a FamilyMember.
     */
    fun deleteFamilyMember(familyCache: Family, memberId: String) {
        deletedMember.value = LoadResult.Loading
        viewModelScope.launch {
            deletedMember.value = familyManager.deleteFamilyMember(familyCache, memberId)
        }
    }

    fun getFamilyAdvantage() {
        viewModelScope.launch {
            familyAdvantageResult = familyAdvantageManager.loadFamilyAdvantage()
        }
    }

    fun getContracts() {
        viewModelScope.launch {
            // Like the other load methods, this swaps the property's object instead of emitting a
            // new value into it.
            contractsResult = contractsManager.loadContracts()
        }
    }
}
