/*
 * Shows a fixed table of server environments as a list and lets the user switch the app to one of
 * them. Each row's radio icon is marked when the row's API host equals the current
 * DeviceInfo.apiBaseUrl. Tapping a row copies that row's hosts into the static DeviceInfo fields,
 * persists them in shared preferences, shows a toast and finishes the activity. The adapter reads
 * the static environments table directly, so list positions map one-to-one onto its rows, and
 * ViewHolder caches each recycled row's views.
 */
package com.cyveren.douguolite.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;

import app.util.AppUtils;
import e.g.a.util.SpUtils;

import app.device.info.DeviceInfo;
import app.ui.image.ImagePickerActivity;

public class EditUrlActivityOther extends ImagePickerActivity {
    // Each row: label, then API, passport, pay, upload, tdapi, logs and mobile web hosts.
    public static final String[][] environments = {
            {
                    "线上环境",
                    "https://sapi.kitchen-net.example/",
                    "https://passport.kitchen-web.example/apiSign/",
                    "https://pay.kitchen-web.example",
                    "http://upload.kitchen-web.example/",
                    "https://tdapi.kitchen-web.example/",
                    "http://logs.kitchen-net.example/",
                    "https://m.kitchen-web.example"
            },
            {
                    "QA环境",
                    "http://search-api.qa.kitchen-net.example:30006/",
                    "http://passport.qa.kitchen-web.example/apiSign/",
                    "http://account.qa.kitchen-web.example:8100",
                    "http://upload.qa.kitchen-web.example/",
                    "http://tdapi.qa.kitchen-net.example/",
                    "http://logs.kitchen-net.example/",
                    "http://m.qa.kitchen-web.example"
            },
            {
                    "预发布环境",
                    "https://sapi-pr.kitchen-net.example/",
                    "https://passport-pr.kitchen-web.example/apiSign/",
                    "https://pay.kitchen-web.example",
                    "http://upload.kitchen-web.example/",
                    "https://tdapi.kitchen-web.example/",
                    "http://logs.kitchen-net.example/",
                    "https://m-pr.kitchen-web.example"
            }
    };
    public BaseAdapter adapter;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_edit_url);
        listView = findViewById(R.id.list);
        // Row count is environments.length, three rows here, and getItem returns the raw String[]
        // row for getView to read by column index.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return environments.length;
            }

            @Override
            public Object getItem(int position) {
                return environments[position];
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Inflating only when no recycled view is offered means findViewById runs once per
                // row view; later binds fetch the cached holder from the view's tag.
                if (convertView == null) {
                    convertView = View.inflate(App.instance, R.layout.v_edit_url_item, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                try {
                    // The row is held in a final local so the click listener below captures this
                    // position's hosts rather than reading the adapter again.
                    final String[] item = (String[]) getItem(position);

                    holder.title.setText(item[0]);

                    // For example, if apiBaseUrl currently holds the QA search host, only the
                    // second row gets icon_selected and the other two get icon_address_unselect.
                    if (item[1].equals(DeviceInfo.apiBaseUrl)) {
                        holder.radioImage.setImageResource(R.drawable.icon_selected);
                    } else {
                        holder.radioImage.setImageResource(R.drawable.icon_address_unselect);
                    }

                    // The listener is replaced on every bind because convertView is recycled;
                    // without this a reused view would still apply the environment of the position
                    // it showed before.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The in-memory DeviceInfo fields change first, so code that reads
                            // them sees the new hosts at once, before the preference writes below
                            // complete.
                            DeviceInfo.apiBaseUrl = item[1];
                            DeviceInfo.passportUrl = item[2];
                            DeviceInfo.uploadUrl = item[4];
                            DeviceInfo.tdApiUrl = item[5];
                            DeviceInfo.logsUrl = item[6];
                            DeviceInfo.mobileUrl = item[7];
                            // Each key goes through its own editor and apply(), which writes
                            // asynchronously; the keys HOST, PASSPORT_HOST, UPLOAD_HOST,
                            // TDAPI_HOST, LOGS_HOST and M_HOST are what another reader must use to
                            // restore the choice.
                            SpUtils.getInstance().preferences.edit().putString("HOST", DeviceInfo.apiBaseUrl).apply();
                            SpUtils.getInstance().preferences.edit().putString("PASSPORT_HOST", DeviceInfo.passportUrl).apply();
                            SpUtils.getInstance().preferences.edit().putString("UPLOAD_HOST", DeviceInfo.uploadUrl).apply();
                            SpUtils.getInstance().preferences.edit().putString("TDAPI_HOST", DeviceInfo.tdApiUrl).apply();
                            SpUtils.getInstance().preferences.edit().putString("LOGS_HOST", DeviceInfo.logsUrl).apply();
                            SpUtils.getInstance().preferences.edit().putString("M_HOST", DeviceInfo.mobileUrl).apply();

                            AppUtils.showToast(App.instance, "设置成功", Toast.LENGTH_SHORT, 107);
                            finish();
                        }
                    });


                } catch (Exception e) {
                }

                return convertView;
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Holds the two row views looked up once at inflation, so rebinding a recycled row only sets
     * text and image.
     */
    public static class ViewHolder {
        public TextView title;
        public ImageView radioImage;

        public ViewHolder(View convertView) {
            radioImage = convertView.findViewById(R.id.radio_image);
            title = convertView.findViewById(R.id.text);
        }

    }
}
