/*
 * Handles clicks on a reply row's edit area, like area and report text, with one class doing all
 * three jobs. The constructor chosen by argument order fixes type, and onClick switches on it.
 * Type 0 puts the row position, parent comment position and reply ids into a map and posts it on
 * the default EventBus. Type 1 sends a like update for the shown content and hands the response to
 * ResponseCallback. Any other type sends the reply id through selDupeStmt and hands the response
 * to ShortsCheckCallback. Types 1 and up open the adapter's web link instead of calling the server
 * when no user number is stored.
 */
package app.shorts.ui2;

import android.content.Context;
import android.view.View;

import app.net.ApiClient;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import com.dortador.wipoint.data.vo.ShortsDetailVO;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import java.util.HashMap;

import app.event.EventMessage;
import app.event.LoginEventKey;
import app.sensor.PrefsStore;
import org.greenrobot.eventbus.EventBus;

/**
 * Click handler of a reply row: type 0 posts the reply's positions and ids as an event,
 * type 1 toggles the like, type 2 reports the reply.
 */
public final class ReplyActionListener implements View.OnClickListener {
   public final int type;
   public final ShortReplyViewHolder holder;
   public final ShortReplyAdapter adapter;
   public final UgReCommentDataVO reply;

   /**
    * Holder, adapter, reply order selects type 0; ShortReplyAdapter attaches this one to the edit
    * layout.
    */
   public ReplyActionListener(ShortReplyViewHolder holder, ShortReplyAdapter adapter, UgReCommentDataVO reply) {
      this.type = 0;
      this.holder = holder;
      this.adapter = adapter;
      this.reply = reply;
   }

   /**
    * Adapter, holder, reply order selects type 1; attached to the like layout.
    */
   public ReplyActionListener(ShortReplyAdapter adapter, ShortReplyViewHolder holder, UgReCommentDataVO reply) {
      this.type = 1;
      this.adapter = adapter;
      this.holder = holder;
      this.reply = reply;
   }

   /**
    * Reply, adapter, holder order selects type 2; attached to the report text.
    */
   public ReplyActionListener(UgReCommentDataVO reply, ShortReplyAdapter adapter, ShortReplyViewHolder holder) {
      this.type = 2;
      this.reply = reply;
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View it) {
      int type = this.type;
      String empty = "";
      UgReCommentDataVO reply = this.reply;
      ShortReplyAdapter adapter = this.adapter;
      ShortReplyViewHolder holder = this.holder;
      switch(type) {
      case 0: {
         // Each of these checks throws NullPointerException when its field is null, before any
         // work is done.
         Intrinsics.checkNotNullParameter(holder, "this$0");
         Intrinsics.checkNotNullParameter(adapter, "this$1");
         Intrinsics.checkNotNullParameter(reply, "$reply");
         HashMap params = new HashMap();
         params.put(LoginEventKey.SHORT_REPLY_POSITION, holder.getAdapterPosition());
         params.put(LoginEventKey.SHORT_COMMENT_POSITION, adapter.commentPosition);
         LoginEventKey key = LoginEventKey.SHORT_ANCM_ID;
         // The reply id must be non-null or checkNotNull throws before anything is posted, while
         // the member number and name below fall back to an empty string.
         String value = reply.getAncmId();
         Intrinsics.checkNotNull(value);
         params.put(key, value);
         key = LoginEventKey.SHORT_OBJ_MB_NO;
         value = reply.getAnsObjtrMbMngNo();
         params.put(key, value == null ? "" : value);
         key = LoginEventKey.SHORT_OBJ_NM;
         value = reply.getAnsObjtrNm();
         params.put(key, value != null ? value : empty);
         // Event code 14 carries the map; subscribers on the bus decide what it leads to.
         EventBus.getDefault().post(new EventMessage(14, params));
         return;
      }
      case 1: {
         Intrinsics.checkNotNullParameter(adapter, "this$0");
         Intrinsics.checkNotNullParameter(holder, "this$1");
         Intrinsics.checkNotNullParameter(reply, "$reply");
         ShrtfCtenDtl ctenDtl = adapter.ctenList.getShrtfCtenDtl();
         // Without the content detail or its id the click does nothing and no request is sent.
         if (ctenDtl != null && ctenDtl.getCtenId() != null) {
            Context context = holder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            String likeActTy;
            // The action sent is the opposite of the current state: an unliked row sends "P", a
            // liked one "M", going by holder.liked as written by the last bind.
            if (!holder.liked) {
               likeActTy = "P";
            } else {
               likeActTy = "M";
            }

            // Both ids must be non-null; a missing one throws even before the login check.
            String ancmId = reply.getAncmId();
            Intrinsics.checkNotNull(ancmId);
            String mbMngNo = reply.getMbMngNo();
            Intrinsics.checkNotNull(mbMngNo);
            // An empty stored user number counts as not logged in, so the web link opens instead
            // of the request.
            String userNo = PrefsStore.getInstance().getString("USER_NO", "");
            boolean loggedIn = userNo.length() > 0;
            ShortReplyAdapter ownerAdapter = holder.adapter;
            if (!loggedIn) {
               ownerAdapter.openWebLink(context);
            } else {
               JsonObject body = new JsonObject();
               // The content id is read again through the holder's own adapter, the one that
               // created the holder.
               ShrtfCtenDtl ownerCtenDtl = ownerAdapter.ctenList.getShrtfCtenDtl();
               Intrinsics.checkNotNull(ownerCtenDtl);
               String ctenId = ownerCtenDtl.getCtenId();
               Intrinsics.checkNotNull(ctenId);
               body.addProperty("ctenId", ctenId);
               // This is the user number just checked, read at click time.
               body.addProperty("lgnMbMngNo", userNo);
               body.addProperty("avtTy", "L");
               body.addProperty("likeActTy", likeActTy);
               body.addProperty("ancmId", ancmId);
               body.addProperty("mbMngNo", mbMngNo);
               // The request runs asynchronously; ResponseCallback receives the sent action, the
               // holder and the context.
               ApiClient.apiService.updAncmCnt(body).enqueue(new ResponseCallback(likeActTy, holder, context));
            }
         }
         return;
      }
      default: {
         Intrinsics.checkNotNullParameter(reply, "$reply");
         Intrinsics.checkNotNullParameter(adapter, "this$0");
         Intrinsics.checkNotNullParameter(holder, "this$1");
         // A reply without an id makes the click do nothing.
         String ancmId = reply.getAncmId();
         if (ancmId != null) {
            Context context = holder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            if (PrefsStore.getInstance().getString("USER_NO", "").length() <= 0) {
               adapter.openWebLink(context);
            } else {
               String userId = PrefsStore.getInstance().getString("USER_ID", "");
               ShortsDetailVO.Data.CtenList ctenList = adapter.ctenList;
               if (ctenList != null) {
                  ShrtfCtenDtl ctenDtl = ctenList.getShrtfCtenDtl();
                  if (ctenDtl != null) {
                     ctenDtl.getCtenId();
                  }
               }

               // The body pairs the reply id as wrtgId with the stored USER_ID as ifmtId;
               // ShortsCheckCallback also gets the adapter and the user number read again from
               // preferences.
               JsonObject body = new JsonObject();
               body.addProperty("wrtgId", ancmId);
               body.addProperty("ifmtId", userId);
               ApiClient.apiService.selDupeStmt(body).enqueue(new ShortsCheckCallback(context, adapter, PrefsStore.getInstance().getString("USER_NO", "")));
            }
         }
         return;
      }
      }
   }
}
