/*
 * Runs on the controller's executor after CaptureOptionAction posts it, and passes the completer
 * it was given to owner.updateOptions.
 */
package app.camera2;

import futures.Completer;

public final class CaptureOptionTask implements Runnable {
  public final int kind;
  public final CaptureController owner;
  public final Completer request;

  public CaptureOptionTask(CaptureController owner, Completer request, int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
    this.request = request;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    Completer completer = this.request;
    CaptureController owner = this.owner;
    switch(kind) {
      case 0: {
        owner.updateOptions(completer);
        return;
      }
    }
    owner.updateOptions(completer);
  }
}
