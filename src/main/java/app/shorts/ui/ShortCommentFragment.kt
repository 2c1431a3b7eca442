/*
 * Shows the comments for one shorts content item in a bottom sheet, loads them from the server in
 * pages, and drives one text box that switches between a new comment, an edit, a reply and a reply
 * edit. onCreate reads ctenList from the arguments, and its ctenId goes into every request.
 * onStart registers with EventBus and loads the first page once. onViewCreated builds the reversed
 * list, the sheet callback and the scroll and layout listeners. Row actions arrive in
 * onMessageEvent, which resets the input and then fills editMode and the target fields (ancmId,
 * mbNo, nickName, grpInsdNo). Each network request hands this fragment to its callback object.
 */
package app.shorts.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.net.ApiClient
import app.sensor.PrefsStore
import com.dortador.wipoint.activity.ReplyModeResolver
import app.event.EventMessage
import app.event.LoginEventKey
import app.sensor.CustomTypefaceSpan
import app.shorts.ui2.CommentAdapter
import app.shorts.ui2.ShortMentionAdapter
import app.ui.base.BottomSheetStateCallback
import app.ui.scroll.ScrollChangeListener
import app.ui.util.GlobalLayoutListener
import app.util.TextFormatter

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.dortador.wipoint.R
import com.dortador.wipoint.data.vo.ShortsDetailVO
import com.dortador.wipoint.data.vo.UgCommentDataVO

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShortCommentFragment : BottomSheetDialogFragment() {

    /**
     * Taken from the "isWrite" argument in onCreate. It stays null when the fragment is created
     * without arguments.
     */
    @JvmField var isWrite: Boolean? = null

    companion object {
        const val DEFAULT_FLAG = 0

        // 문자열 맨 앞의 @멘션을 replacement로 바꾼다
        @JvmStatic
        fun replaceMention(input: String, replacement: String): String {
            // The ^ anchor limits the match to the very start of the string, and \S+ stops at the
            // first whitespace. For example, ("@kim hi", "") gives " hi", keeping the space. Input
            // that does not begin with @ is returned unchanged.
            return Regex("^@\\S+").replace(input, replacement)
        }
    }

    lateinit var recyclerView: RecyclerView
    lateinit var commentAdapter: CommentAdapter
    /**
     * Must be set from the "mShortsVO" argument before onViewCreated, which passes it with !!.
     * Requests built while it is null send a null ctenId.
     */
    @JvmField var ctenList: ShortsDetailVO.Data.CtenList? = null

    lateinit var commentImage: ImageView


    lateinit var commentStatus: TextView


    lateinit var editText: EditText
    lateinit var mentionView: RecyclerView
    lateinit var closeBanner: ImageView
    lateinit var editLayout: LinearLayout

    lateinit var scrollView: NestedScrollView
    lateinit var commentCountText: TextView

    @JvmField var isWrote = false
    @JvmField var layoutListener: GlobalLayoutListener? = null
    @JvmField var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    @JvmField var isSheetExpanded = false

    /**
     * Starts collapsed. onViewCreated switches it to half-expanded before attaching the
     * GlobalLayoutListener.
     */
    @JvmField var sheetState = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * The same pool is given to both the RecyclerView and CommentAdapter.
     */
    @JvmField val recycledViewPool = RecyclerView.RecycledViewPool()

    @JvmField var pendingKey = ""


    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val debounceDelayMs = 300L

    /**
     * Backing list passed to CommentAdapter by reference. The event handlers index it with
     * positions taken from events, so those positions must match this list.
     */
    @JvmField val comments = arrayListOf<UgCommentDataVO>()

    /**
     * Makes onStart load comments only on the first start. Later restarts keep the existing list.
     */
    @JvmField var isFirstLoad = true

    /**
     * -1 means no row is targeted. Only the reply branch (code 12) sets it to a row.
     */
    @JvmField var editingPosition = -1


    /**
     * resetEditState puts this back to 1. Event codes 11, 12, 13 and 14 set it to 2, 3, 4 and 4.
     */
    @JvmField var editMode = 1  // 1: 새 댓글, 2: 수정, 3: 새 대댓글, 4: 대댓글 수정

    @JvmField var dismissListener: DismissListener? = null

    /**
     * The ancmId, replyAncmId, grpInsdNo, mbNo and nickName fields hold the target of the current
     * edit or reply. They are filled from event params, and resetEditState clears them to "".
     */
    @JvmField var ancmId = ""
    @JvmField var replyAncmId = ""
    @JvmField var grpInsdNo = ""
    @JvmField var mbNo = ""
    @JvmField var nickName = ""
    /**
     * The page requested by the first load in onStart.
     */
    @JvmField var currentPage = 1
    @JvmField var isCommentEnabled = false
    @JvmField var isEditing = false

    @JvmField val mentionAdapter = ShortMentionAdapter(arrayListOf<Any>())
    lateinit var mentionLayout: ConstraintLayout
    @JvmField var mentionPage = 1
    @JvmField var isLoading = false
    lateinit var emptyLayout: LinearLayout


    /**
     * Compares the displayed text with exactly "0". "0" turns grey, while any other text,
     * including "" or "10", turns red.
     */
    fun updateCommentCountColor() {
        val color = if (commentCountText.text == "0") "#C5C8CE" else "#D70011"
        commentCountText.setTextColor(Color.parseColor(color))
    }

    @JvmField var isMentionLoading = false
    /** Set when a mention search brings no more users, so scrolling asks for no further page. */
    @JvmField var wasScrolled = false

    /**
     * The isMentionLoading guard drops calls while a search is in flight. Nothing in this class
     * clears the flag, so a later call runs only after something resets it.
     */
    fun loadMentions(page: Int) {
        if (isMentionLoading) return
        isMentionLoading = true

        val lgnMbMngNo = PrefsStore.getInstance().getString("USER_NO", "")

        val json = JsonObject().apply {
            // Every @ in the whole input is removed to form the keyword. For example, "@kim "
            // becomes "kim ", trailing space included.
            addProperty("keyword", editText.text.toString().replace("@", ""))
            addProperty("currentPage", page)
            // Mention results are fetched five at a time, while comment requests use a page size
            // of 10.
            addProperty("pageSize", 5)
            addProperty("lgnMbMngNo", lgnMbMngNo)
            addProperty("ctenId", ctenList?.shrtfCtenDtl?.ctenId)
        }

        ApiClient.apiService.selectMentionUserList(json).enqueue(MentionCallback(this, 0))
    }

    @JvmField var isReplyMode: Boolean = false
    /**
     * The list sits inside a NestedScrollView, so the outer view is scrolled instead of the
     * RecyclerView. For example, with the list top at 200, the item top at 350 and scrollY at 100,
     * it scrolls down by 450. The x term scrolls back to the left edge. The method does nothing
     * when the row has no laid-out view, such as a row that is off screen.
     */
    fun scrollToPosition(position: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        val itemView = layoutManager.findViewByPosition(position) ?: return
        val targetY = recyclerView.top + itemView.top
        val scrollY = targetY - scrollView.scrollY
        val scrollX = 0 - scrollView.scrollX
        scrollView.smoothScrollBy(scrollX, scrollY)
    }

    /**
     * Loads the first page of 10. ancmId is sent only when it is non-empty. CommentCallback gets
     * flag 0, while loadReplies uses 1 for the same endpoint.
     */
    fun loadCommentsByAncmId(ancmId: String) {
        val lgnMbMngNo = PrefsStore.getInstance().getString("USER_NO", "")
        val json = JsonObject().apply {
            addProperty("currentPage", 1)
            addProperty("pageSize", 10)
            addProperty("ctenId", ctenList?.shrtfCtenDtl?.ctenId)
            addProperty("grpInsdNo", "")
            addProperty("lgnMbMngNo", lgnMbMngNo)
            if (ancmId.isNotEmpty()) addProperty("ancmId", ancmId)
        }

        ApiClient.apiService.selectContentAnnouncementList(json).enqueue(CommentCallback(this, ancmId, 0))
    }

    /**
     * Returns the input to new-comment mode. It clears the target fields, the mention list and the
     * text, then drops focus and hides the keyboard. Handlers 11 to 14 call it first so that
     * values from an earlier mode do not carry over.
     */
    fun resetEditState() {
        editingPosition = -1
        editMode = 1
        isEditing = false
        editLayout.visibility = View.GONE
        ancmId = ""
        mbNo = ""
        nickName = ""
        grpInsdNo = ""
        replyAncmId = ""
        mentionPage = 1
        mentionAdapter.clearItems()
        mentionLayout.visibility = View.GONE
        editText.setText("")
        editText.clearFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        isEditing = false
    }

    /**
     * Removes the decor-view layout listener and clears the field, so the next removal finds
     * nothing. Unregistering here pairs with the register call in onStart, so no events arrive
     * while the fragment is stopped.
     */
    override fun onStop() {
        layoutListener?.let {
            requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            layoutListener = null
        }
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
    /**
     * EventBus registration happens on every start, but the first page load happens only once,
     * guarded by isFirstLoad.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        if (isFirstLoad) {
            isFirstLoad = false
            loadComments(currentPage)
        }
    }

    /**
     * isLoading is set before the request so that scroll-driven paging does not start a second
     * load. CommentListCallback receives the requested page number.
     */
    fun loadComments(page: Int) {
        isLoading = true
        val lgnMbMngNo = PrefsStore.getInstance().getString("USER_NO", "")

        val json = JsonObject().apply {
            addProperty("currentPage", page)
            addProperty("pageSize", 10)
            addProperty("ctenId", ctenList?.shrtfCtenDtl?.ctenId)
            addProperty("grpInsdNo", "")
            addProperty("lgnMbMngNo", lgnMbMngNo)
            if ("".isNotEmpty()) addProperty("ancmId", "")
        }

        ApiClient.apiService.selectContentAnnouncementList(json).enqueue(CommentListCallback(this, page))
    }

    /**
     * A dismissListener set here must be a ShortsDismissListener, or the cast throws
     * ClassCastException. Every action value ends in onCommentDismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.let { listener ->
            val shortsListener = listener as ShortsDismissListener
            when (shortsListener.action) {
                0 -> shortsListener.fragment.onCommentDismissed()
                else -> shortsListener.fragment.onCommentDismissed()
            }
        }
    }

    /**
     * A missing "mShortsVO" argument makes the cast to a non-null type throw. A missing "isWrite"
     * reads as false. Style 0 is STYLE_NORMAL, with the rounded bottom-sheet theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
            ctenList = requireArguments().getSerializable("mShortsVO") as ShortsDetailVO.Data.CtenList
            isWrite = requireArguments().getBoolean("isWrite")

        }
        setStyle(0, R.style.RoundedBottomSheetDialog)
    }

    /**
     * Looks up only the scroll view, the list, the empty layout and the count text. The
     * interaction icon hands this fragment to CommentInputClickListener.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView = inflater.inflate(R.layout.fragment_short_comment, container, false)
        scrollView = mainView.findViewById(R.id.short_scroll_view)
        recyclerView = mainView.findViewById(R.id.short_comment_recycler_view)
        emptyLayout = mainView.findViewById(R.id.short_comment_empty_layout)
        commentCountText = mainView.findViewById(R.id.short_commnet_count)

        mainView.findViewById<ImageView>(R.id.iv_interaction)
            .setOnClickListener(CommentInputClickListener(this, 0))
        return mainView
    }
    /**
     * reverseLayout places item 0 at the bottom of the list. This throws when ctenList is null,
     * and BottomSheetBehavior.from throws when the parent view has no BottomSheetBehavior.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val commentLayoutManager = LinearLayoutManager(context)
        commentLayoutManager.reverseLayout = true
        recyclerView.setLayoutManager(commentLayoutManager)
        recyclerView.setRecycledViewPool(recycledViewPool)
        commentAdapter = CommentAdapter(
            comments,
            ctenList!!,
            recycledViewPool
        )
        recyclerView.setAdapter(commentAdapter)

        bottomSheetBehavior = BottomSheetBehavior.from(view.getParent() as View)

        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.setBottomSheetCallback(
                BottomSheetStateCallback(
                    2,
                    this
                )
            )
        }

        // Scroll listeners receive this fragment so they can trigger paging through its fields and
        // methods.
        recyclerView.addOnScrollListener(PagingScrollListener(this, 1))
        scrollView.setOnScrollChangeListener(ScrollChangeListener(10, this))

        sheetState = BottomSheetBehavior.STATE_HALF_EXPANDED
        if (bottomSheetBehavior != null) {
            layoutListener =
                GlobalLayoutListener(
                    this,
                    1,
                    bottomSheetBehavior!!
                )

            // Registered on the activity's decor view so it sees layout passes such as the
            // keyboard opening. onStop removes it.
            requireActivity().window.decorView.viewTreeObserver.addOnGlobalLayoutListener(
                layoutListener
            )
        }
    }
    /**
     * BottomSheetDialogFragment creates a BottomSheetDialog, so the cast holds. The show listener
     * gets both the dialog and this fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(CommentInputShowListener(dialog, this))
        return dialog
    }

    /**
     * Always sends ancmId to fetch one comment's replies. Flag 1 tells CommentCallback this is a
     * reply load.
     */
    fun loadReplies(ancmId: String) {
        val lgnMbMngNo = PrefsStore.getInstance().getString("USER_NO", "")

        val json = JsonObject().apply {
            addProperty("currentPage", 1)
            addProperty("pageSize", 10)
            addProperty("ctenId", ctenList?.shrtfCtenDtl?.ctenId)
            addProperty("grpInsdNo", "")
            addProperty("lgnMbMngNo", lgnMbMngNo)
            addProperty("ancmId", ancmId)
        }


        ApiClient.apiService.selectContentAnnouncementList(json).enqueue(CommentCallback(this, ancmId, 1))
    }

    /**
     * Runs on the main thread, so handlers can change views directly. ReplyModeResolver turns
     * event.type into codes 11 to 18, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    fun onMessageEvent(event: EventMessage) {
        when (ReplyModeResolver.resolve(event.type)) {
            11 -> { // 댓글 수정
                resetEditState()
                // When no position is present, the handler returns with the input already reset to
                // new-comment mode.
                val position = event.params[LoginEventKey.SHORT_COMMENT_POSITION] as? Int ?: return
                editMode = 2
                commentStatus.text = "댓글 수정 중"
                editLayout.visibility = View.VISIBLE
                // Throws IndexOutOfBoundsException if the position is no longer valid in comments.
                editText.setText(comments[position].comment)
                editText.setSelection(editText.text.length)
                ancmId = event.params[LoginEventKey.SHORT_ANCM_ID] as? String ?: ""
                mbNo = event.params[LoginEventKey.SHORT_OBJ_MB_NO] as? String ?: ""
                nickName = event.params[LoginEventKey.SHORT_OBJ_NM] as? String ?: ""
                grpInsdNo = event.params[LoginEventKey.SHORT_GRP_INSD_NO] as? String ?: ""
                (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.scrollToPosition(position)
                editText.requestFocus()
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }

            12 -> { // 부모 댓글 답글
                // The old text and the mode are read before resetEditState, which clears the text
                // and sets editMode back to 1.
                val existingText = editText.text
                val isNewComment = editMode == 1
                val myNo = PrefsStore.getInstance().getString("USER_NO", "")
                resetEditState()
                val position = event.params[LoginEventKey.SHORT_COMMENT_POSITION] as? Int ?: return
                editingPosition = position
                editMode = 3
                ancmId = event.params[LoginEventKey.SHORT_ANCM_ID] as? String ?: ""
                mbNo = event.params[LoginEventKey.SHORT_OBJ_MB_NO] as? String ?: ""
                nickName = event.params[LoginEventKey.SHORT_OBJ_NM] as? String ?: ""
                grpInsdNo = event.params[LoginEventKey.SHORT_GRP_INSD_NO] as? String ?: ""
                commentStatus.text = "${nickName}님에게 답글 남기는 중"
                editLayout.visibility = View.VISIBLE
                // The @mention is added only when a nickname exists and the target is not the
                // signed-in user.
                if (!nickName.isEmpty() && mbNo != myNo) {
                    val mentionText = "@${nickName} "
                    editText.setText(mentionText, TextView.BufferType.SPANNABLE)
                    val spannable = editText.text as Spannable
                    // mentionText always begins with the mention, so startIndex is 0. For nickname
                    // "kim" the span covers 0 to 4 of "@kim ", leaving the trailing space
                    // unstyled. EXCLUSIVE_EXCLUSIVE keeps typed text from taking on the colour.
                    val startIndex = mentionText.indexOf("@${nickName}")
                    val endIndex = startIndex + "@${nickName}".length
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF674E")),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val typeface = ResourcesCompat.getFont(
                        requireContext(),
                        R.font.pretendardbold
                    )
                    spannable.setSpan(
                        CustomTypefaceSpan(typeface),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // A draft carries over only from new-comment mode and only when it has no @. For
                // example, "nice" becomes "@kim nice".
                if (existingText != null && !existingText.contains("@") && isNewComment) {
                    editText.append(existingText)
                }
                editText.setSelection(editText.text.length)
                (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.scrollToPosition(position)
                editText.requestFocus()
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }

            13 -> { // 대댓글 수정
                resetEditState()
                val position = event.params[LoginEventKey.SHORT_COMMENT_POSITION] as? Int ?: return
                // Both the comment index and the reply index are needed, and a missing one stops
                // the handler after the reset.
                val replyPosition = event.params[LoginEventKey.SHORT_REPLY_POSITION] as? Int ?: return
                editMode = 4
                ancmId = event.params[LoginEventKey.SHORT_ANCM_ID] as? String ?: ""
                mbNo = event.params[LoginEventKey.SHORT_OBJ_MB_NO] as? String ?: ""
                nickName = event.params[LoginEventKey.SHORT_OBJ_NM] as? String ?: ""
                grpInsdNo = event.params[LoginEventKey.SHORT_GRP_INSD_NO] as? String ?: ""
                // Throws if the parent comment has no ancmId.
                replyAncmId = comments[position].ancmId!!

                commentStatus.text = "댓글 수정중"
                editLayout.visibility = View.VISIBLE

                // The reply is formatted with the target nickname before it is shown for editing.
                val replyText = comments[position].replyList
                    .get(replyPosition).reply
                editText.setText(
                    replyText?.let { TextFormatter.format(it, nickName) },
                    TextView.BufferType.SPANNABLE
                )
                editText.setSelection(editText.text.length)
                (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.scrollToPosition(position)
                editText.requestFocus()
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }

            14 -> { // 단일 대댓글 수정
                resetEditState()
                val position = event.params[LoginEventKey.SHORT_COMMENT_POSITION] as? Int ?: return
                editMode = 4
                ancmId = event.params[LoginEventKey.SHORT_ANCM_ID] as? String ?: ""
                mbNo = event.params[LoginEventKey.SHORT_OBJ_MB_NO] as? String ?: ""
                nickName = event.params[LoginEventKey.SHORT_OBJ_NM] as? String ?: ""
                grpInsdNo = event.params[LoginEventKey.SHORT_GRP_INSD_NO] as? String ?: ""
                replyAncmId = comments[position].ancmId!!
                commentStatus.text = "댓글 수정중"
                editLayout.visibility = View.VISIBLE
                // Edits the first entry of replyinfo instead of an indexed replyList entry.
                val replyinfo = comments[position].replyinfo
                val replyText = replyinfo?.get(0)?.reply

                // When there is no reply text, the handler returns with the edit banner showing
                // but the text box empty and unfocused.
                if (replyText.isNullOrEmpty()) return
                editText.setText(
                    replyText.let { TextFormatter.format(it, nickName) },
                    TextView.BufferType.SPANNABLE
                )
                editText.setSelection(editText.text.length)
                (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.scrollToPosition(position)
                editText.requestFocus()
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }

            15 -> { // @멘션 텍스트 세팅
                // Unlike the other branches, this does not reset, so editMode and the reply target
                // stay as they were. Only mbNo and nickName change.
                mbNo = event.params[LoginEventKey.SHORT_OBJ_MB_NO] as? String ?: ""
                nickName = event.params[LoginEventKey.SHORT_OBJ_NM] as? String ?: ""
                val mentionText = "@${nickName} "
                // Replaces all current text with the chosen mention, styled the same way as in the
                // reply branch.
                editText.setText(mentionText, TextView.BufferType.SPANNABLE)
                val spannable = editText.text as Spannable
                val startIndex = mentionText.indexOf("@${nickName}")
                val endIndex = startIndex + "@${nickName}".length
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF674E")),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val typeface = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.pretendardbold
                )
                spannable.setSpan(
                    CustomTypefaceSpan(typeface),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                editText.setSelection(editText.text.length)
                // Picking a mention closes the suggestion list.
                mentionAdapter.clearItems()
                mentionLayout.visibility = View.GONE
            }

            16 -> { // 스크롤
                // A missing position is ignored. scrollToPosition also ignores rows that are not
                // laid out.
                val position = event.params[LoginEventKey.SHORT_COMMENT_POSITION] as? Int
                if (position != null) {
                    scrollToPosition(position)
                }
            }

            17 -> { // 대댓글 불러오기
                val position = event.params[LoginEventKey.SHORT_COMMENT_POSITION] as? Int ?: return
                // Only replyAncmId is set, and ancmId keeps any edit target. Throws if the comment
                // has no ancmId.
                replyAncmId = comments[position].ancmId!!
                loadReplies(ancmId = replyAncmId)
            }

            // Dismissing runs onDismiss, which notifies the shorts listener.
            18 -> dismiss()
        }
    }


}
