/*
 * Turns a NotificationBuilder into an Android Notification. buildNotification copies the builder's
 * context and a long run of its fields, in a fixed order, into a new NotificationCompatBuilder,
 * then attaches actions and a style, and finally hands the original builder and the configured
 * compat builder to the given factory for the final build.
 */
package unnamed;

import android.app.Notification;

class NotificationFactory2 extends NotificationBuilderBase {

    @Override
    public Notification buildNotification(NotificationBuilder nb, NotificationFactory factory) {
        // The arguments are positional, so their order must match the NotificationCompatBuilder
        // constructor; swapping two fields of the same type would still compile but would fill the
        // wrong slots.
        NotificationCompatBuilder b = new NotificationCompatBuilder(nb.context,
                                                                    nb.B,
                                                                    nb.b,
                                                                    nb.c,
                                                                    nb.h,
                                                                    nb.f,
                                                                    nb.i,
                                                                    nb.d,
                                                                    nb.e,
                                                                    nb.g,
                                                                    nb.o,
                                                                    nb.p,
                                                                    nb.q,
                                                                    nb.k,
                                                                    nb.l,
                                                                    nb.j,
                                                                    nb.n,
                                                                    nb.v,
                                                                    nb.w,
                                                                    nb.C,
                                                                    nb.x,
                                                                    nb.y,
                                                                    nb.z,
                                                                    nb.A,
                                                                    nb.r,
                                                                    nb.s,
                                                                    nb.t);
        // Actions and then the style are applied to b before factory.build receives it, so the
        // factory always gets a fully configured builder.
        NotificationCompat.addActions(b, nb.u);
        NotificationCompat.applyStyle(b, nb.m);
        return factory.build(nb, b);
    }
}
