/*
 * Holds the views of one quiz row: the question text, the radio group and its four buttons. They
 * are found by id once, so QuizAdapter can bind without repeated lookups.
 */
package io.talrono.kct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class QuizViewHolder extends RecyclerView.ViewHolder {
    final QuizAdapter adapter;

    public TextView questionText;
    RadioGroup choicesGroup;
    RadioButton option1Button;
    RadioButton option2Button;
    RadioButton option3Button;
    RadioButton option4Button;

    public QuizViewHolder(QuizAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        questionText = (TextView) itemView.findViewById(R.id.question);

        choicesGroup = (RadioGroup) itemView.findViewById(R.id.choices);


        // These ids are what the group reports as the checked id, and QuizFragment compares a
        // stored choice against choice1 to choice3 when submitting.
        option1Button = (RadioButton) itemView.findViewById(R.id.choice1);
        option2Button = (RadioButton) itemView.findViewById(R.id.choice2);
        option3Button = (RadioButton) itemView.findViewById(R.id.choice3);
        option4Button = (RadioButton) itemView.findViewById(R.id.choice4);
    }
}
