/*
 * Builds an undecorated window owned by the given frame that shows one large bold loading label,
 * sized to fit, then centres it on the screen and shows it as soon as it is constructed.
 */
package com.jalvono.admin.client.value.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JWindow;

// Centered splash window shown while the metadata is loading.
public class SplashWindow extends JWindow {

	public SplashWindow(Frame f) {
		super(f);

		JLabel text = new JLabel("Loading metadata.....");
		Font bigFont = new Font(null, Font.BOLD, 40);
		text.setFont(bigFont);
		getContentPane().add(text, BorderLayout.CENTER);
		pack();

		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension textSize = text.getPreferredSize();
		// Subtracting half the label size places the label's centre on the screen's centre.
		setLocation(scrSize.width / 2 - textSize.width / 2, scrSize.height / 2
				- textSize.height / 2);
		setVisible(true);
	}

}
