/*
 * Handles taps on ConfirmDialog buttons for the short-form comment screen, and clickType picks one
 * of nine branches. Each branch reads state from the owning ShortCommentFragment: its edit text,
 * ctenList, mbNo, nickName, ancmId and grpInsdNo. Branch 0 starts typing and the odd branches 1 to
 * 7 clear isEditing. Branches 2 and 4 send an edit through updateAnnouncement, while 6 and the
 * fallback send new replies through insertAnnouncement. Every branch ends by dismissing the
 * dialog, and requests are only queued, so MentionCallback or CommentInsertCallback handles the
 * result after the dialog has closed.
 */
package app.shorts.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.barcode.ConfirmDialog
import app.net.ApiClient
import com.google.gson.JsonObject
import app.sensor.PrefsStore

/**
 * clickType is fixed at construction, so each dialog button needs its own instance; any value
 * outside 0 to 7, negatives included, takes the last branch.
 */
class ButtonClickListener(
    private val owner: ShortCommentFragment,
    private val dialog: ConfirmDialog,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            // 수정모드
            0 -> {
                // Setting the selection to the text length puts the cursor after the last
                // character, for example index 3 for "abc", so typing continues the existing
                // comment.
                owner.editText.setSelection(owner.editText.text.length)
                owner.editText.requestFocus()
                val inputMethodManager =
                    owner.editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT asks for the keyboard without forcing it, and focus is requested
                // on the line before so the keyboard is aimed at this field.
                inputMethodManager.showSoftInput(owner.editText, InputMethodManager.SHOW_IMPLICIT)
                dialog.dismiss()
            }
            //수정모드 취소
            1 -> {
                // Only the flag is cleared here; the typed text is left in the edit text and no
                // request is sent.
                owner.isEditing=false
                dialog.dismiss()

            }
            //수정모드 저장
            2 -> {
                val updateJson = JsonObject()
                // The chained !! requires ctenList, its shrtfCtenDtl and ctenId to be non-null;
                // otherwise a NullPointerException is thrown before any body is sent.
                updateJson.addProperty("ctenId", owner.ctenList?.shrtfCtenDtl!!.ctenId!!)
                updateJson.addProperty("lgnMbMngNo", PrefsStore.getInstance().getString("USER_NO", ""))
                // The token is built from mbNo. A null value prints as "null", giving
                // "#{{null}}"; 123 gives "#{{123}}".
                updateJson.addProperty("ancmCn", ShortCommentFragment.replaceMention(owner.editText.text.toString(),"#{{"+owner.mbNo.toString()+"}}"))
                updateJson.addProperty("ansObjtrNm", owner.nickName)
                updateJson.addProperty("ansObjtrMbMngNo", owner.mbNo)
                updateJson.addProperty("ancmId", owner.ancmId)
                // Branches 2 and 4 send the same body and differ only in the mode given to
                // MentionCallback (1 here, 2 below).
                ApiClient.apiService.updateAnnouncement(updateJson).enqueue(
                    MentionCallback(owner, 1)
                )
                // The request is only queued, so the dialog closes at once and the outcome arrives
                // later through MentionCallback.
                dialog.dismiss()
            }
            //수정모드 취소
            3 ->
            {
                owner.isEditing=false
                dialog.dismiss()
            }
            //수정모드 저장
            4 -> {
                val updateJson = JsonObject()
                updateJson.addProperty("ctenId", owner.ctenList?.shrtfCtenDtl!!.ctenId!!)
                updateJson.addProperty("lgnMbMngNo", PrefsStore.getInstance().getString("USER_NO", ""))
                updateJson.addProperty("ancmCn", ShortCommentFragment.replaceMention(owner.editText.text.toString(),"#{{"+owner.mbNo.toString()+"}}"))
                updateJson.addProperty("ansObjtrNm", owner.nickName)
                updateJson.addProperty("ansObjtrMbMngNo", owner.mbNo)
                updateJson.addProperty("ancmId", owner.ancmId)
                ApiClient.apiService.updateAnnouncement(updateJson).enqueue(
                    MentionCallback(owner, 2)
                )
                dialog.dismiss()
            }
            //수정모드 취소
            5 ->
            {
                owner.isEditing=false
                dialog.dismiss()
            }
            //대댓글 쓰기 모드 첫번쨰 댓글
            6 -> {
                val replyJsonObject = JsonObject().apply {
                    addProperty("ctenId", owner.ctenList?.shrtfCtenDtl!!.ctenId!!)
                    addProperty("lgnMbMngNo", PrefsStore.getInstance().getString("USER_NO", ""))
                    addProperty("ancmCn", ShortCommentFragment.replaceMention(owner.editText.text.toString(),"#{{"+owner.mbNo.toString()+"}}"))
                    addProperty("ansObjtrNm", owner.nickName)
                    addProperty("ansObjtrMbMngNo", owner.mbNo)
                    // Level "1" is sent as a string and, unlike the edit body, carries no ancmId.
                    addProperty("ancmLvlNo","1")
                }


                // CommentInsertCallback receives the dialog even though it is dismissed on the next line.
                ApiClient.apiService.insertAnnouncement(replyJsonObject)
                    .enqueue(CommentInsertCallback(owner,  dialog, 0))
                dialog.dismiss()
            }
            //수정모드 취소
            7 ->
            {
                owner.isEditing=false
                dialog.dismiss()
            }
            // 대댓글 쓰기 모드 두번째 댓글
            else -> {
                    // Level "2" bodies repeat the fields of branch 6 and add the owner's grpInsdNo
                    // and ancmId.
                    val replyJsonObject = JsonObject().apply {
                        addProperty("ctenId", owner.ctenList?.shrtfCtenDtl!!.ctenId!!)
                        addProperty("lgnMbMngNo", PrefsStore.getInstance().getString("USER_NO", ""))
                        addProperty("ancmCn", ShortCommentFragment.replaceMention(owner.editText.text.toString(),"#{{"+owner.mbNo.toString()+"}}"))
                        addProperty("ansObjtrNm", owner.nickName)
                        addProperty("ansObjtrMbMngNo", owner.mbNo)
                        addProperty("ancmLvlNo","2")
                        addProperty("grpInsdNo", owner.grpInsdNo)
                        addProperty("ancmId", owner.ancmId)
                    }


                    ApiClient.apiService.insertAnnouncement(replyJsonObject)
                        .enqueue(CommentInsertCallback(owner, dialog, 1))
                    dialog.dismiss()
                }
        }
    }
}
