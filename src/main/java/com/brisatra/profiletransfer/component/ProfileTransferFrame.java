/*
 * Opens a 600 by 600 window centred on the screen, holding one panel labelled for the Curseforge
 * and Minecraft paths; closing the window ends the program.
 */
package com.brisatra.profiletransfer.component;

import java.awt.BorderLayout;

import javax.swing.JFrame;

public class ProfileTransferFrame extends JFrame {
    public ProfileTransferFrame() {
        super();
        setLayout(new BorderLayout());
        setSize(600, 600);
        setLocationRelativeTo(null);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        add(new ProfileTransferPanel("Curseforge", "Minecraft"));
        setVisible(true);
    }

    public static void main(String[] args) {
        new ProfileTransferFrame();
    }
}
