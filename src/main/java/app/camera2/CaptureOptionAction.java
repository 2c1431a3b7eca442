/*
 * Posts a CaptureOptionTask carrying the given completer to the owner's executor and returns a
 * label string at once. Kind 0 posts task kind 1 and returns "clearCaptureRequestOptions". Any
 * other kind posts task kind 0 and returns "addCaptureRequestOptions".
 */
package app.camera2;

import futures.Completer;
import futures.Resolver;

import java.util.concurrent.Executor;

public final class CaptureOptionAction implements Resolver {
  public final int kind;
  public final CaptureController owner;

  public CaptureOptionAction(CaptureController owner, int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object applyCaptureOptions(Completer completer) {
    switch(this.kind) {
      case 0: {
        ((Executor)this.owner.executor).execute(new CaptureOptionTask(this.owner, completer, 1));
        return "clearCaptureRequestOptions";
      }
      
    }
    ((Executor)this.owner.executor).execute(new CaptureOptionTask(this.owner, completer, 0));
    return "addCaptureRequestOptions";
  }
}
