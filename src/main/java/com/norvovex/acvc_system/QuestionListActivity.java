/*
 * Shows the questions of one case, looked up by the case ID passed in the intent and the user ID
 * kept in shared preferences, as a list whose rows the inner adapter draws straight from
 * questionList. Tapping a row opens a dialog that builds an input widget matching the question's
 * answer field type. Its Update button writes the new answer into the question, redraws the list
 * and stores the answer through CaseDetailManager. The OK button checks mandatory questions for an
 * empty updated answer, highlighting the first one found, and otherwise moves on to the image or
 * signature screen depending on the case's mandatory-sign flag. The fields ansEdt, ansSpn,
 * checkBoxes and mPickDate hold the widgets of the most recently opened dialog, so the Update
 * handler reads whichever one that dialog created.
 */
package com.norvovex.acvc_system;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.bean.QuestionDetails;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.utils.Alerts;
import com.norvovex.acvc_system.utils.Constants;
import com.norvovex.acvc_system.utils.DataTypeText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends Activity {

    /**
     * The one case loaded in onCreate; its question list and mandatory-sign flag drive the rest of
     * the screen, and it is handed whole to the next activity.
     */
    private CaseDetails caseDetail = null;
    /**
     * The list returned by the case. The adapter, the OK validation and the Update handler all
     * read this one reference, so answers written into its entries appear after
     * notifyDataSetChanged.
     */
    private ArrayList<QuestionDetails> questionList = null;
    private Context activityContext = null;

    @BindView(R.id.question_list)
    ListView list;

    @BindView(R.id.versionTextView)
    TextView versionTextView;

    //Record audio
    private MediaRecorder mediaRecorder = null;
    /**
     * Output path given to the recorder in MediaRecorderReady and read back by the player in
     * stopAndPlayAudio.
     */
    private String AudioSavePathInDevice = null;
    private MediaPlayer mediaPlayer = null;
    private QuestionListAdapter adapter = null;
    private CheckBox[] checkBoxes = null;
    /**
     * Position of the mandatory question the OK check stopped on; getView paints that row orange.
     * The start value -1 matches no position, so no row is highlighted until a check fails.
     */
    private int selectedListItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        // Binding must follow setContentView so the annotated views exist; list and
        // versionTextView stay null until this call.
        ButterKnife.bind(this);
        // Kept for the dialogs, toasts and queries made inside anonymous listeners, where "this"
        // would be the listener.
        activityContext = this;
        versionTextView.setText("Version 3.1.4");

        //fetch case details
        String caseId = getIntent().getStringExtra("caseID").toString();
        // Case ID and user ID together select the case, so only a case stored for this user is
        // found.
        SharedPreferences sp = getSharedPreferences("ACVC_System", MODE_PRIVATE);
        String userId = sp.getString("USERID", "");

        // The two ? placeholders are filled in order from selectionArgs, case ID first, then user
        // ID, matching the column order in the string.
        String selection = Constants.CaseListTable.CASE_ID.getName() + "=? AND " + Constants.CaseListTable.USER_ID.getName() + "=?";
        String[] selectionArgs = {caseId, userId};

        ArrayList<CaseDetails> caseListData = CaseDetailManager.getCaseList(activityContext, selection, selectionArgs);
        // Only the first match is used; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        caseDetail = caseListData.get(0);

        questionList = caseDetail.getQuestionList();

        //Loading data into ListView
        list.setEmptyView(findViewById(android.R.id.empty));
        // The adapter reads questionList directly, so questionList must be set before this and any
        // later change needs notifyDataSetChanged.
        adapter = new QuestionListAdapter(this);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item comes from the adapter's getItem, that is questionList at the tapped
                // position; the position is passed on so Update can write back to the same entry.
                QuestionDetails qd = (QuestionDetails) adapterView.getItemAtPosition(i);
                customDialogUpdate(qd, i);
            }
        });
    }


    /**
     * Sets up a fresh recorder: microphone source, 3GPP container, AAC encoder, output to
     * AudioSavePathInDevice. The output format is set before the encoder and file, as
     * MediaRecorder requires; prepare and start are left to the caller.
     */
    public void MediaRecorderReady() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(AudioSavePathInDevice);
    }

    /**
     * Stops and releases the recorder, which cannot be reused after release, then plays back the
     * file it wrote. If setDataSource or prepare throws IOException, the stack trace is printed
     * and playback does not start, but the "Recording Playing" toast still shows.
     */
    public void stopAndPlayAudio() {
        mediaRecorder.stop();
        mediaRecorder.release();
        Toast.makeText(activityContext, "Recording Completed", Toast.LENGTH_LONG).show();

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(AudioSavePathInDevice);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(activityContext, "Recording Playing", Toast.LENGTH_LONG).show();
    }

    /**
     * Releases the player and nulls it so a second call does nothing, then readies a new recorder
     * for the next take; with no player, no recorder is made.
     */
    public void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            MediaRecorderReady();
        }
    }

    @OnClick(R.id.btn_back)
    public void onBack(View v) {
        finish();
    }

    @OnClick(R.id.btn_ok)
    public void onNext(View v) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        // Not cancelable, so only Yes or No closes the prompt.
        builder.setMessage("Do you want to continue ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        boolean allValid = true;
                        //Checking mandatory validation before going to next activity.
                        int pos = 0;
                        // Walks the questions in list order and stops at the first mandatory one
                        // with an empty updated answer, with pos tracking its index. Example:
                        // mandatory questions at positions 2 and 5 are both empty; the alert shows
                        // position 2's error message, row 2 turns orange and the list scrolls to
                        // it; position 5 is reported only once 2 is answered.
                        for (QuestionDetails qd : questionList) {
                            if (qd.isMandatory() && qd.getUpdatedAnswer().equalsIgnoreCase("")) {
                                allValid = false;
                                Alerts.showAlertDialog(activityContext, qd.getErrorMessage());
                                selectedListItem = pos;
                                // Redraws the rows so getView picks up the new selectedListItem.
                                adapter.notifyDataSetChanged();
                                list.setSelection(pos);
                                break;
                            }
                            pos++;
                        }

                        if (allValid) {
                            Intent intent;
                            // The mandatory-sign flag is parsed as an int: 0 leads to
                            // ImageActivity and any other number to SignatureActivity; a
                            // non-numeric value throws NumberFormatException.
                            if (Integer.parseInt(caseDetail.getMandatorySign()) == 0) {
                                intent = new Intent(getBaseContext(), ImageActivity.class);
                            } else {
                                intent = new Intent(getBaseContext(), SignatureActivity.class);
                            }
                            intent.putExtra("caseID", caseDetail.getCaseId());
                            // Passing the whole case as an extra needs CaseDetails to be
                            // Parcelable or Serializable, the only object types putExtra accepts.
                            intent.putExtra("caseDetails", caseDetail);
                            startActivity(intent);
                        }

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // No closes the prompt without validating or leaving the screen.
                        dialogInterface.cancel();
                    }
                });
        builder.show();


    }

    /**
     * Draws each question row from questionList. mOriginalValues and mDisplayedValues hold the
     * same reference, but count, item and view all read questionList.
     */
    public class QuestionListAdapter extends BaseAdapter {
        private List<QuestionDetails> mOriginalValues; // Original Values
        private List<QuestionDetails> mDisplayedValues;    // Values to be displayed
        private LayoutInflater mInflater;

        public QuestionListAdapter(Activity a) {
            mInflater = (LayoutInflater) a
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mOriginalValues = questionList;
            mDisplayedValues = questionList;
        }

        public int getCount() {
            // A null list counts as zero rows, so the empty view set in onCreate shows instead.
            if (questionList != null)
                return questionList.size();
            else
                return 0;
        }

        public QuestionDetails getItem(int id) {
            return questionList.get(id);
        }

        /**
         * The row position doubles as the item ID.
         */
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {

            DataHolder holder;
            // A new row is inflated and its two TextViews are looked up by ID into a fresh holder.
            if (view == null) {
                view = mInflater.inflate(R.layout.question_list_item, null);

                holder = new DataHolder();
                holder.txtQuestion = view.findViewById(R.id.txt_ques);
                holder.txtAnswer = view.findViewById(R.id.txt_ans);

            } else {
                holder = (DataHolder) view.getTag();
                // A recycled row without a DataHolder tag has its TextViews looked up again by ID.
                if (holder == null) {
                    holder = new DataHolder();
                    holder.txtQuestion = view.findViewById(R.id.txt_ques);
                    holder.txtAnswer = view.findViewById(R.id.txt_ans);
                }
            }

            QuestionDetails qd = questionList.get(pos);
            holder.txtQuestion.setText(qd.getQuestionDesc());
            String answer = "";

            // TextBox rows show the updated answer once the updated status is "1", otherwise the
            // stored answer description. Other types always show the updated answer, because for
            // them the answer description holds the '^'-separated option list used by the dialog.
            if (qd.getAnswerFieldType().equalsIgnoreCase("TextBox")) {
                if (qd.getUpdatedStatus().equalsIgnoreCase("1")) {
                    answer = qd.getUpdatedAnswer();
                } else {
                    answer = qd.getAnswerDesc();
                }
            } else {
                answer = qd.getUpdatedAnswer();
            }
            holder.txtAnswer.setText(answer);

            // Later setBackgroundColor calls override earlier ones, so selected (orange) beats
            // mandatory (colorPrimaryDark), which beats striping. Example: a non-mandatory row at
            // 3 gets white_smoke and one at 4 gets WhiteText. Every path sets a colour, so a
            // recycled row never keeps an old one.
            if (pos % 2 == 1) {
                view.setBackgroundColor(getResources().getColor(R.color.white_smoke));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.WhiteText));
            }

            if (qd.isMandatory()) {
                view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            if (pos == selectedListItem) {
                view.setBackgroundColor(getResources().getColor(R.color.orangeColor));
            }

            return view;

        }

    }

    /**
     * Caches the question and answer TextViews of one row.
     */
    public class DataHolder {

        public TextView txtQuestion;
        public TextView txtAnswer;
    }

    /**
     * Builds a dialog with no title that the back key cannot dismiss; only Cancel or Update closes
     * it. TextBox and Date are matched case-sensitively, DropDownList and CheckBox ignoring case.
     * The Update handler uses the same tests, so both choose the same branch.
     */
    private void customDialogUpdate(final QuestionDetails qd, final int position) {

        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_update);
        dialog.setCancelable(false);

        TextView txt_question = dialog.findViewById(R.id.txt_question);
        final TextView ans = dialog.findViewById(R.id.txt_Answer);
        Button btnCancel = dialog.findViewById(R.id.btn_Cancel);
        Button btnUpdate = dialog.findViewById(R.id.btn_Update);
        LinearLayout question_detail = dialog.findViewById(R.id.ques_detail_ly3);

        //Set question
        txt_question.setText("Ques: " + qd.getQuestionDesc());

        //Set Answer
        final String ansType = qd.getAnswerFieldType();
        final String textType = qd.getDataType();
        qd.getQuestionLength();
        String answer = "";

        // The answer label follows the same rule as the list row: updated answer when the status
        // is "1", else the stored description.
        if (ansType.equals("TextBox")) {
            if (qd.getUpdatedStatus().equalsIgnoreCase("1")) {
                answer = "Ans: " + qd.getUpdatedAnswer();
            } else {
                answer = "Ans: " + qd.getAnswerDesc();
            }

            //Data entry edittext
            ansEdt = new EditText(activityContext);
            // A fresh EditText is added below the question each time the dialog opens, starting
            // empty whatever the current answer is.
            ansEdt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ansEdt.setTextColor(Color.BLUE);
            ansEdt.setPadding(0, 10, 0, 20);

            ansEdt.setHint("Type your updated answer");
            ansEdt.setHintTextColor(getResources().getColor(R.color.GrayText));

            question_detail.addView(ansEdt);
            // Maps the question's data-type string to a DataTypeText input type; TYPE_CLASS_PHONE
            // also uses the number type, and an unlisted string leaves the EditText's default
            // input type.
            if (textType.equalsIgnoreCase("TYPE_CLASS_TEXT")) {
                ansEdt.setInputType(DataTypeText.TYPE_CLASS_TEXT);
            } else if (textType.equalsIgnoreCase("TYPE_CLASS_NUMBER")) {
                ansEdt.setInputType(DataTypeText.TYPE_CLASS_NUMBER);
            } else if (textType.equalsIgnoreCase("TYPE_CLASS_PHONE")) {
                ansEdt.setInputType(DataTypeText.TYPE_CLASS_NUMBER);
            } else if (textType.equalsIgnoreCase("TYPE_NUMBER_FLAG_DECIMAL")) {
                ansEdt.setInputType(DataTypeText.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (textType.equalsIgnoreCase("TYPE_TEXT_VARIATION_EMAIL_ADDRESS")) {
                ansEdt.setInputType(DataTypeText.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (textType.equalsIgnoreCase("TYPE_TEXT_FLAG_CAP_CHARACTERS")) {
                ansEdt.setInputType(DataTypeText.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
        } else if (ansType.equalsIgnoreCase("DropDownList")) {
            answer = "Ans: " + qd.getUpdatedAnswer();
            ansSpn = new Spinner(activityContext);

            TableRow.LayoutParams p = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);

            ansSpn.setPadding(0, 10, 0, 10);
            ansSpn.setLayoutParams(p);

            // The options are split on '^', escaped because split takes a regex in which ^ is an
            // anchor; "A^B^C" gives three options.
            String[] dropdownList = qd.getAnswerDesc().split("\\^");
            addValuesInDropdown(ansSpn, dropdownList);

            question_detail.addView(ansSpn);

        } else if (ansType.equalsIgnoreCase("CheckBox")) {
            answer = "Ans: " + qd.getUpdatedAnswer();
            String[] checkBoxList = qd.getAnswerDesc().split("\\^");

            // A new array replaces the previous dialog's boxes, so Update reads only the boxes
            // shown now; every box starts unchecked.
            checkBoxes = new CheckBox[checkBoxList.length];
            for (int i = 0; i < checkBoxList.length; i++) {
                checkBoxes[i] = new CheckBox(activityContext);
                checkBoxes[i].setText(checkBoxList[i]);

                TableRow.LayoutParams p = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                checkBoxes[i].setPadding(0, 10, 0, 10);
                checkBoxes[i].setLayoutParams(p);

                checkBoxes[i].setTextColor(Color.BLUE);

                question_detail.addView(checkBoxes[i]);
            }

        } else if (ansType.equals("Date")) {

            answer = "Ans: " + qd.getUpdatedAnswer();
            // Inline picker whose current date is read on Update; it starts at the picker's
            // default date.
            mPickDate = new DatePicker(activityContext);
            mPickDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showDialog routes DATE_DIALOG_ID to onCreateDialog below.
                    showDialog(DATE_DIALOG_ID);
                }
            });

            question_detail.addView(mPickDate);

        } else {
            // Any other type gets no input widget, so Update saves an empty answer and still marks
            // it updated.
            answer = "Ans:";
        }

        ans.setText(answer);

        //Cancel dialog
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newAnswer = "";

                if (ansType.equals("TextBox")) {
                    // An invalid email shows a toast and returns before anything changes, so the
                    // dialog stays open for another try.
                    if (textType.equalsIgnoreCase("TYPE_TEXT_VARIATION_EMAIL_ADDRESS")) {
                        if (!validateEmail(ansEdt.getText().toString())) {
                            Toast.makeText(activityContext, "Email address is invalid,Please enter valid email.", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            newAnswer = ansEdt.getText().toString().trim();
                        }
                    } else {
                        newAnswer = ansEdt.getText().toString().trim();
                    }

                } else if (ansType.equalsIgnoreCase("DropDownList")) {
                    // Appending "" turns the selected option object into a String.
                    newAnswer = ansSpn.getSelectedItem() + "";
                } else if (ansType.equalsIgnoreCase("CheckBox")) {
                    // Each checked label adds ", label", then replaceFirst drops the first comma.
                    // Example: A and C checked build ", A, C", saved as " A, C" with the leading
                    // space kept; nothing checked saves "".
                    String reason = "";
                    for (CheckBox cb : checkBoxes) {
                        if (cb.isChecked())
                            reason += ", " + cb.getText().toString();
                    }
                    newAnswer = reason.replaceFirst(",", "");
                } else if (ansType.equals("Date")) {
                    // DatePicker months are zero-based, hence +1; month index 0 becomes 1, and the
                    // result reads month/day/year with no zero padding.
                    String Month = mPickDate.getMonth() + 1 + "";
                    String day = mPickDate.getDayOfMonth() + "";
                    String year = mPickDate.getYear() + "";
                    newAnswer = Month + "/" + day + "/" + year;
                }

                // The new answer is shown in the dialog label before the dialog closes.
                ans.setText(newAnswer);
                dialog.dismiss();

                qd.setUpdatedAnswer(newAnswer);
                qd.setUpdatedStatus("1");

                // Also writes through questionList at the tapped position, the entry the adapter
                // reads on the redraw below.
                questionList.get(position).setUpdatedAnswer(newAnswer);
                questionList.get(position).setUpdatedStatus("1");

                adapter.notifyDataSetChanged();

                //Update question list table
                String selection = Constants.questionListTable.QUESTION_ID.getName() + "=? AND " + Constants.questionListTable.CASE_ID.getName() + "=?";
                // The stored row is keyed by question ID and case ID; the list has already been
                // redrawn before this update runs.
                String[] selectionArgs = {qd.getQuestionId(), qd.getCaseId()};
                CaseDetailManager.updateQuestionListTableData(activityContext, qd, selection, selectionArgs);

            }
        });

        dialog.show();
    }

    /********
     * Add dropdown option
     ********/
    private void addValuesInDropdown(Spinner spinner, String[] items) {
        String[] strID = new String[items.length - 1];
        for (int i = 1; i < items.length; i++) {
            strID[i - 1] = items[i];
        }
        // The adapter is built on the full items array, shown with the platform's simple spinner
        // layouts.
        ArrayAdapter<String> dropdownAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);
        dropdownAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dropdownAdapter);
    }

    /******
     * Validate email
     ******/
    private boolean validateEmail(String email) {
        boolean b = false;
        try {
            // Local part: letters, digits, '_' and '-', in dot-separated runs. Domain:
            // letter-or-digit labels, with at least one dot and a final label of two or more
            // letters. A domain with no dot, or with a hyphen, fails.
            String checkEmail = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
            // Any exception is printed and leaves the result false.
            b = email.matches(checkEmail);

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());
        }
        return b;
    }

    //DatePicker
    private static final int DATE_DIALOG_ID = 0;
    /**
     * Text field of the last TextBox dialog, read by its Update handler.
     */
    private EditText ansEdt = null;
    /**
     * Spinner of the last DropDownList dialog, read by its Update handler.
     */
    private Spinner ansSpn = null;

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                }
            };
    private DatePicker mPickDate;
    /**
     * mYear, mDay and mMonth are passed to onCreateDialog as the DatePickerDialog's starting date.
     */
    private int mYear;
    private int mDay;
    private int mMonth;

    /**
     * Activity-managed dialogs: showDialog calls this once per ID and then reuses the dialog it
     * returns. Any ID other than DATE_DIALOG_ID gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }
}
