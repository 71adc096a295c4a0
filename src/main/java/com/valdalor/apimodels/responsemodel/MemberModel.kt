/*
 * Plain holder for a member's name and image URL, both empty by default.
 */
package com.valdalor.apimodels.responsemodel

class MemberModel {
    var member_name: String=""
    var memberImageUrl: String =""
}
