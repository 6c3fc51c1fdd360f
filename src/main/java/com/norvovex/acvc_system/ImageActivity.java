/*
 * Lets a field user photograph the images a case needs, write an observation, and then close and
 * upload the case. onCreate loads the case row for the intent's caseID and builds one grid slot
 * per required image. A slot is marked done when its file already exists in the case folder.
 * Tapping a slot or the add button checks GPS, asks for camera permission if it is missing, and
 * starts the camera on a temporary file. onActivityResult stamps coordinates and time onto the
 * photo and saves it as a JPEG in the case folder. Save checks that every slot is filled and an
 * observation is written, stores the closed case locally, and after confirmation uploads it on a
 * background task and reports the server's status code.
 */
package com.norvovex.acvc_system;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvovex.acvc_system.api.ApiManager;
import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.bean.GridViewData;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.business.ParserManager;
import com.norvovex.acvc_system.locationservices.LocationManager;
import com.norvovex.acvc_system.utils.Alerts;
import com.norvovex.acvc_system.utils.Constants;
import com.norvovex.acvc_system.utils.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class ImageActivity extends BaseActivity {

    @BindView(R.id.imageGridView)
    GridView simpleGrid;

    @BindView(R.id.txt_observation)
    EditText txtObservation;
    @BindView(R.id.txt_exit_time)
    TextView txtExitTime;
    @BindView(R.id.txtAddress)
    TextView txtAddress;

    @BindView(R.id.versionTextView)
    TextView versionTextView;

    /**
     * Row loaded in onCreate; saveDataLocally and the upload task both modify and persist this
     * same object.
     */
    private CaseDetails caseDetail = null;
    private CustomAdapter customAdapter;
    /**
     * Request code given to startActivityForResult and checked in onActivityResult to recognise
     * the camera's return.
     */
    private int CAMERA_REQUEST_COE = 100;
    /**
     * One entry per required image, shared by reference with the adapter, so a flag set here shows
     * after the grid redraws, and validateFields reads the same flags.
     */
    private GridViewData[] data;
    /**
     * Index of the slot being captured; set on a grid tap, used in the file name and to mark the
     * slot done.
     */
    private int itemPosition;
    /**
     * Icon of the tapped cell, updated as soon as a capture succeeds; it is not restored when the
     * screen is rebuilt.
     */
    private ImageView imageView;
    /**
     * Base name of the final JPEG, chosen when the temp file is created, e.g. Traced_C12_U7_2 for
     * slot index 1, or one ending in add_ and a timestamp for an extra image.
     */
    private String imageFileName = null;
    /**
     * Absolute path of the temp file the camera writes into; onActivityResult reads it back.
     */
    private String mCurrentPhotoPath = null;
    /**
     * Case folder under the app root, ending in a separator so file names can be appended
     * directly.
     */
    private String imagePath = null;
    /**
     * True when the capture came from the add button, so it fills no grid slot and gets a
     * timestamped name.
     */
    private boolean isAddImage = false;

    @OnClick(R.id.btn_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The capture in flight survives the screen being rebuilt while the camera app is in front.
        if (savedInstanceState != null) {
            imageFileName = savedInstanceState.getString("imageFileName");
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
            itemPosition = savedInstanceState.getInt("itemPosition");
            isAddImage = savedInstanceState.getBoolean("isAddImage");
        }
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        versionTextView.setText("Version 3.1.4");

        // Throws if the intent lacks caseID; the query filters by case and current user, and
        // get(0) assumes a matching row exists.
        caseID = this.getIntent().getStringExtra("caseID").toString();
        caseDetail = CaseDetailManager.getCaseList(activityContext, Constants.CaseListTable.CASE_ID.getName() + "=? AND " + Constants.CaseListTable.USER_ID.getName() + "=?",
                new String[]{caseID, userID}).get(0);
        txtExitTime.setText(Utility.getCurrentDateTime());
        txtAddress.setText(LocationManager.getInstance().getAddressOutput());

        // A visit that is not Traced needs one image; a Traced visit needs the count stored in the
        // case, which must parse as an integer.
        int image_length = 1;

        if (caseDetail.getVisitStatus().equalsIgnoreCase("Traced")) {
            image_length = Integer.parseInt(caseDetail.getMandatoryImage());
        }
        data = new GridViewData[image_length];

        imagePath = Constants.APP_ROOT + File.separator + caseDetail.getCaseId() + File.separator;

        // Slot names follow visitStatus_caseId_userId_n with n starting at 1, the same scheme
        // createImageFile uses, so a photo saved earlier marks its slot as done.
        for (int i = 0; i < image_length; i++) {
            String fileName = caseDetail.getVisitStatus() + "_" + caseDetail.getCaseId() + "_" + userID + "_" + (i + 1);
            data[i] = new GridViewData(R.drawable.ic_action_add_alert, "Image" + (i + 1), new File(imagePath + fileName + ".jpg").exists());
        }

        customAdapter = new CustomAdapter(getApplicationContext(), data);
        simpleGrid.setAdapter(customAdapter); // set adapter to gridview
        simpleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A capture starts only once GPS is on, because the saved image is stamped with
                // the current coordinates.
                checkGPSStatus(new CheckGPS() {
                    public void checkGPSStatus(boolean isGPSOn) {
                        if (isGPSOn) {
                            // Slot state is recorded before the camera launches because the result
                            // arrives later, in onActivityResult.
                            imageView = view.findViewById(R.id.icon);
                            itemPosition = position;
                            isAddImage = false;
                            dispatchTakePictureIntent();
                        } else {
                            Toast.makeText(activityContext, "Please turn on GPS to capture Image", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Captures an extra image beyond the required slots; it is saved to disk but validateFields
     * does not check it.
     */
    @OnClick(R.id.btn_add_image)
    public void onClickOfAdditionImage(View view) {
        checkGPSStatus(new CheckGPS() {
            public void checkGPSStatus(boolean isGPSOn) {
                if (isGPSOn) {
                    isAddImage = true;
                    dispatchTakePictureIntent();
                } else {
                    Toast.makeText(activityContext, "Please turn on GPS to capture Image", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Steps run in order: validation, local save, GPS check, then confirmation; the case is
     * already stored as closed locally if GPS is off or the user answers No.
     */
    @OnClick(R.id.btn_next)
    public void onNext(View view) {
        Log.v("log_tag", "On click of Save button started");
        if (validateFields()) {
            if (saveDataLocally()) {
                checkGPSStatus(new CheckGPS() {
                    public void checkGPSStatus(boolean isGPSOn) {
                        if (isGPSOn) {

                            final AlertDialog alertDialog = new AlertDialog.Builder(activityContext).create();
                            alertDialog.setMessage("Are you sure ?");
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setCancelable(false);
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The upload runs off the main thread, and onPostExecute
                                    // handles its result.
                                    new UploadCaseAsyncTask().execute();
                                }
                            });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        } else {
                            Toast.makeText(activityContext, "Please turn on GPS to capture Image", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Marks the case closed, sets visit and exit time to now, copies the observation and current
     * location, and writes the row keyed by case ID; returns the manager's success flag so onNext
     * stops on failure.
     */
    public boolean saveDataLocally() {
        caseDetail.setCaseStatus(Constants.CaseStatus.CLOSED.getName());
        caseDetail.setVisitTime(Utility.getCurrentDateTime());
        caseDetail.setExitTime(Utility.getCurrentDateTime());
        caseDetail.setObservations(txtObservation.getText().toString());
        caseDetail.setLatitude(LocationManager.getInstance().getWayLatitude());
        caseDetail.setLongitude(LocationManager.getInstance().getWayLongitude());
        caseDetail.setGpsLocation(LocationManager.getInstance().getAddressOutput());
        boolean update = CaseDetailManager.updateCaseListTableData(this.activityContext, caseDetail, Constants.CaseListTable.CASE_ID.getName(), caseDetail.getCaseId());
        return update;
    }


    /**
     * Without camera permission it asks with code 101, and onRequestPermissionsResult takes the
     * picture once permission is granted; below Android M no request is made.
     */
    private void dispatchTakePictureIntent() {
        if (ContextCompat.checkSelfPermission(ImageActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
            }
        } else {
            takePicture();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // Only the first result is read because only the camera permission is requested; a
                // denial does nothing.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                }
            }
            break;
        }
    }

    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Does nothing when no app handles the capture intent or the temp file cannot be created.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile(caseDetail.getVisitStatus());
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app receives a content URI from the FileProvider with this authority,
                // which must match the app's declared provider, so it can write into the app's
                // private pictures folder.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.norvovex.acvc_system.android.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST_COE);
            }
        }
    }

    /**
     * Sets imageFileName and mCurrentPhotoPath as side effects; onActivityResult depends on both.
     */
    private File createImageFile(String visitStatus) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        // Slot numbers in file names start at 1, so position 0 becomes _1.
        int i = itemPosition + 1;
        imageFileName = visitStatus + "_" + caseDetail.getCaseId() + "_" + userID + "_" + (isAddImage ? "add_" + timeStamp : i);

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds random characters to the prefix so the temp name is unique; the
        // final name without them is built later from imageFileName.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    /**
     * Keeps the in-flight capture state so onCreate can restore it if the activity is recreated
     * while the camera is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFileName", imageFileName);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        outState.putInt("itemPosition", itemPosition);
        outState.putBoolean("isAddImage", isAddImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture leaves the slot unchanged.
        if (requestCode == CAMERA_REQUEST_COE && resultCode == RESULT_OK) {
            File f = new File(mCurrentPhotoPath);
            Uri capturedImageUri = Uri.fromFile(f);
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor c = managedQuery(capturedImageUri, projection, null, null, null);
            if (c != null && c.moveToFirst()) {
                c.getInt(c.getColumnIndex(projection[0]));
            }
            try {
                // Decodes the temp file, rotates it by its own orientation data, then draws
                // latitude,longitude and the current time onto it.
                Bitmap bitmap = Utility.tagTextOnImage(Utility.rotateImageIfRequired(
                        Utility.decodeFile(f), f), LocationManager.getInstance().getWayLatitude() + ","
                        + LocationManager.getInstance().getWayLongitude(), Utility.getCurrentDateTime(), Typeface.SANS_SERIF);
                // If the case folder is missing and cannot be made here, createNewFile below
                // throws and the message is shown as a toast.
                if (Utility.isExternalStorageWritable()) {
                    Utility.createDirectoy(new File(Constants.APP_ROOT + File.separator + caseDetail.getCaseId()));
                }

                // Writes to the fixed per-slot name and replaces any earlier capture for the same
                // slot; the temp file stays where it is.
                f = new File(imagePath + imageFileName + ".jpg");
                if (f.exists()) {
                    f.delete();
                }
                if (f.createNewFile()) {
                    FileOutputStream fo = new FileOutputStream(f);
                    Float width = new Float(bitmap.getWidth());
                    Float height = new Float(bitmap.getHeight());
                    // Quality comes from the bitmap's width and height through
                    // getCompressionRatio.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Utility.getCompressionRatio(width, height), fo);
                    fo.close();
                }

                // Extra images are written but change no slot.
                if (!isAddImage) {
                    this.data[itemPosition].setClicked(true);
                    // A rebuilt screen has no tapped cell; its grid draws the slot from data.
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_action_done_alert);
                    }
                }
            } catch (FileNotFoundException ex) {
                // Any failure ends here before the slot is marked, so validateFields still reports
                // it as missing.
                ex.printStackTrace();
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Passes only when every slot is marked and the observation is not empty; an observation of
     * only spaces passes.
     */
    private boolean validateFields() {
        for (int i = 0; i < data.length; i++) {
            if (!data[i].isClicked()) {
                Toast.makeText(activityContext, "Please capture all Images", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (txtObservation.getText().toString().equals("")) {
            Toast.makeText(activityContext, "Please fill Observation", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Draws each slot as an icon and a label; the icon follows the slot's clicked flag, so redraws
     * keep the done state.
     */
    public class CustomAdapter extends BaseAdapter {
        GridViewData[] data;
        Context context;
        LayoutInflater inflter;

        public CustomAdapter(Context applicationContext, GridViewData[] data) {
            this.context = applicationContext;
            this.data = data;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            // A null array shows an empty grid.
            if (data != null)
                return data.length;
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return data[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DataHolder dataHolder;
            if (view == null) {
                view = inflter.inflate(R.layout.image_grid_view_item, null);
                dataHolder = new DataHolder();
                dataHolder.icon = view.findViewById(R.id.icon);
                dataHolder.taskName = view.findViewById(R.id.txt_doc_name);
            } else {
                // No holder is attached with setTag anywhere here, so this branch rebuilds the
                // holder from the recycled view.
                dataHolder = (DataHolder) view.getTag();
                if (dataHolder == null) {
                    dataHolder = new DataHolder();
                    dataHolder.icon = view.findViewById(R.id.icon);
                    dataHolder.taskName = view.findViewById(R.id.txt_doc_name);
                }
            }
            GridViewData gridViewData = data[i];
            if (gridViewData.isClicked()) {
                dataHolder.icon.setImageResource(R.drawable.ic_action_done_alert);
            } else {
                dataHolder.icon.setImageResource(R.drawable.ic_action_add_alert);
            }
            dataHolder.taskName.setText(gridViewData.getTxtName());
            return view;
        }

        public class DataHolder {
            public ImageView icon;
            public TextView taskName;
        }
    }

    /**
     * Shows a blocking progress dialog, uploads the case in the background, then on the main
     * thread turns the response into a dialog.
     */
    public class UploadCaseAsyncTask extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(activityContext, "", "please wait, Uploading...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";

            // Without a connection it returns the no-internet message instead of calling the API.
            if (!Utility.isInternetConnectionAvailable(activityContext)) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            }
            response = ApiManager.uploadCaseDetails(caseDetail);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && !s.equals("")) {
                // The exception and no-internet messages skip parsing with s unchanged, so the
                // final block shows them in a dialog.
                if (Constants.messageDetails.EXCEPTION.getMessage().equals(s) ||
                        Constants.messageDetails.NO_INTERNET.getMessage().equals(s)) {

                } else {
                    // Status 101 marks the case uploaded, saves it and offers a return to
                    // MainActivity; 102 and 103 show the server's Message; any other code shows
                    // nothing.
                    LinkedHashMap hashMap = ParserManager.parseCaseUploadStatus(s);
                    if (hashMap == null || hashMap.get("statuscode") == null) {
                        Alerts.showAlertDialog(activityContext, Constants.messageDetails.ERROR.getMessage());
                    } else {
                        if (hashMap.get("statuscode").toString().equalsIgnoreCase("101")) {
                            caseDetail.setUploadStatus(true);
                            CaseDetailManager.updateCaseListTableData(activityContext, caseDetail, Constants.CaseListTable.CASE_ID.getName(), caseDetail.getCaseId());

                            final AlertDialog alertDialog = new AlertDialog.Builder(activityContext).create();
                            alertDialog.setMessage("Case Uploaded Successfully");
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setCancelable(false);
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activityContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(activityContext, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                            alertDialog.show();
                        } else if (hashMap.get("statuscode").toString().equalsIgnoreCase("102")) {
                            Alerts.showAlertDialog(activityContext, hashMap.get("Message").toString());
                        } else if (hashMap.get("statuscode").toString().equalsIgnoreCase("103")) {
                            Alerts.showAlertDialog(activityContext, hashMap.get("Message").toString());
                        }
                    }
                    // Clears s so the generic dialog below is not shown for a parsed response.
                    s = "";
                }
            } else {
                // A null or empty response becomes a message for the generic dialog.
                s = "Empty response from server";
            }

            // Any remaining message is shown with an OK button that returns to MainActivity and
            // clears the activities above it.
            if (!s.equals("")) {
                final AlertDialog alertDialog = new AlertDialog.Builder(activityContext).create();
                alertDialog.setMessage(s);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activityContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activityContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                alertDialog.show();
            }
            // The progress dialog is dismissed last, and errors from dismissing are ignored.
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception ex) {
            }
        }
    }
}
