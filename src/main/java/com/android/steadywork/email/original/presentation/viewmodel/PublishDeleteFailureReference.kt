/*
 * A (String)->Unit object that forwards each message to receiver's publishDeleteFailure.
 */
package com.android.steadywork.email.original.presentation.viewmodel

private class PublishDeleteFailureReference(
    private val receiver:MailDetailViewModel
):(String)->Unit{
    override fun invoke(message:String){
        receiver.publishDeleteFailure(message)
    }
}
