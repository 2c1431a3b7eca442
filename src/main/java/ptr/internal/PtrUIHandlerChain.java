/*
 * Sends each PtrUIHandler callback on to a singly linked list of handlers, so one chain object can
 * stand wherever a single handler is expected. Each node holds an optional handler and a link to
 * the next node. Each method walks from this node to the end and calls the handler of every node
 * that has one, in list order. The do-while visits the head before it checks next, so the head
 * node is always visited.
 */
package ptr.internal;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public final class PtrUIHandlerChain implements PtrUIHandler {
    /**
     * May be null; nodes without a handler are skipped but their successors are still reached.
     */
    public PtrUIHandler handler;
    /**
     * Null marks the end of the list; a cycle here would keep every method looping forever.
     */
    public PtrUIHandlerChain next;

    @Override
    public final void onUIReset(PtrFrameLayout frame) {
        PtrUIHandlerChain chain = this;
        do {
            PtrUIHandler uiHandler = chain.handler;
            if(uiHandler != null) {
                uiHandler.onUIReset(frame);
            }
            chain = chain.next;
        } while(chain != null);
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {
        PtrUIHandlerChain chain = this;
        do {
            PtrUIHandler uiHandler = chain.handler;
            if(uiHandler != null) {
                uiHandler.onUIRefreshPrepare(frame);
            }
            chain = chain.next;
        } while(chain != null);
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame) {
        // Unlike the other four callbacks, this returns at once when the head node has no handler,
        // so handlers in later nodes are not called either.
        if(this.handler == null) {
            return;
        }
        PtrUIHandlerChain chain = this;
        do {
            PtrUIHandler uiHandler = chain.handler;
            if(uiHandler != null) {
                uiHandler.onUIRefreshBegin(frame);
            }
            chain = chain.next;
        } while(chain != null);
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame) {
        PtrUIHandlerChain chain = this;
        do {
            PtrUIHandler uiHandler = chain.handler;
            if(uiHandler != null) {
                uiHandler.onUIRefreshComplete(frame);
            }
            chain = chain.next;
        } while(chain != null);
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        PtrUIHandlerChain chain = this;
        do {
            PtrUIHandler uiHandler = chain.handler;
            if(uiHandler != null) {
                uiHandler.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            }
            chain = chain.next;
        } while(chain != null);
    }
}
