package com.amazon.atlas.extras.debug;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.amazon.cedar.R;

/**
 * Utility methods for debugging
 */
public class DebugUtil
{
    public static Notification createNotification(Context context,  Class<?> intentHandler,
            String title, String message, int imageSourceId, String action)
    {
        // Notification is using only resources from debug package. Resource ID are fixed inside this context.
        // Supply package name to retrieve parent package for given resource ID.
        RemoteViews view = new RemoteViews(getPackageNameForResource(context, R.layout.notification),
                R.layout.notification);

        Notification n = new Notification();
        n.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        n.contentView = view;
        n.icon = imageSourceId;

        view.setTextViewText(R.id.notification_title, title);
        view.setTextViewText(R.id.notification_message, message);
        view.setImageViewResource(R.id.notification_icon, imageSourceId);

        Intent intent = new Intent(context, intentHandler);
        intent.setAction(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_ONE_SHOT);

        n.contentIntent = pIntent;

        return n;
    }

    public static void showDialog(Context context, String title, String message)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(title);
        alert.setMessage(message);

        alert.setPositiveButton(android.R.string.ok, null);

        alert.show();
    }

    public static void showToastWithAppName(Context context, int messageId)
    {
        String toastString = String.format(context.getString(messageId),
                context.getString(context.getApplicationInfo().labelRes));

        Toast toast = Toast.makeText(context, toastString, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Retrieves package name containing resource with specified ID.
     *
     * @param context Context of the application
     * @param resId Resource Id to return parent package name
     * @return Package name
     */
    public static String getPackageNameForResource(Context context, int resId)
    {
        return context.getResources().getResourcePackageName(resId);
    }
}
