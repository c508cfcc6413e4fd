/*
 * Lays out two labelled text fields side by side, a Start button below them, and a disabled text
 * area filling the rest as a log. Pressing Start runs a transfer inside the button listener, with
 * the first field as the instance directory and the second as the profiles file. The log messages
 * are appended to the area, and so is the message of any IOException.
 */
package com.brisatra.profiletransfer.component;

import com.brisatra.profiletransfer.ProfileTransfer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ProfileTransferPanel extends Panel {
    JTextField curseInput;
    JTextField mcInput;
    JButton startButton;
    JTextArea outputArea;

    public ProfileTransferPanel(String curseHint, String mcHint) {
        super();
        setLayout(new BorderLayout());
        JPanel inputs = new JPanel(new GridLayout(1, 2));
        JPanel buttons = new JPanel(new GridLayout(2, 1));
        // Curseforge input
        JPanel curse = new JPanel(new GridLayout(2, 1));
        curse.add(new JLabel(curseHint));
        curseInput = new JTextField();
        curse.add(curseInput);
        inputs.add(curse);

        // MC input
        JPanel mc = new JPanel(new GridLayout(2, 1));
        mc.add(new JLabel(mcHint));
        mcInput = new JTextField();
        mc.add(mcInput);
        inputs.add(mc);

        // The row of inputs fills the top cell of the two-row grid, and the button fills the
        // bottom cell.
        buttons.add(inputs);
        // Start button
        startButton = new JButton("Start");
        buttons.add(startButton);
        // NORTH keeps the form at its preferred height, while the output area in CENTER takes the
        // remaining space.
        add(buttons, BorderLayout.NORTH);

        // Output area
        outputArea = new JTextArea();
        // Disabling the area stops the user from typing into the log, while append still adds
        // text.
        outputArea.setEnabled(false);
        // Black keeps the disabled, read-only text readable instead of greyed out.
        outputArea.setDisabledTextColor(Color.BLACK);
        add(outputArea, BorderLayout.CENTER);

        setVisible(true);
        startButton.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The anonymous subclass sends each log message to the output area as its own
                    // line, in the order that transfer emits them.
                    new ProfileTransfer() {

                        @Override
                        protected void log(String text) {
                            outputArea.append(text + "\n");
                        }

                    }.transfer(curseInput.getText(), mcInput.getText());
                } catch (IOException ex) {
                    // IOExceptions are shown in the output area as well as on stderr. JSON errors
                    // are not caught here.
                    outputArea.append("Error: " + ex.getMessage() + "\n");
                    ex.printStackTrace();
                }
            }
        });
    }
}
