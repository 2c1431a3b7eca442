package app.push;

import base.ServiceBase;

public final class ServiceAction extends ServiceBase {
}
