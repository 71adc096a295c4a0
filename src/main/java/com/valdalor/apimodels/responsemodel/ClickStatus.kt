/*
 * Plain toggle flags for bold, underline, italic and three alignments, all starting false.
 */
package com.valdalor.apimodels.responsemodel

class ClickStatus{
    var boldstatus=false
    var underlinestatus=false
    var italicstatus=false
    var alignleftstatus=false
    var alignrightstatus=false
    var aligncenterstatus=false
}
