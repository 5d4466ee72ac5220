package welredex.sa.plugin.wizards;
import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybRadioButton;
import welredex.sa.SADatabase;
import welredex.sa.SADbspace;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.Icon;

//***********************************************************************
//            Class: CreateDatabaseWizard
//
//      Description: Wizard dialog controller to create databases.
//***********************************************************************

public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController
{
	//********************************************************************
	// Inner Classes
	//********************************************************************

	//*****************************************************************
	//			Class: PageSizePage
	//
	// Description: Provides the ability to select a page size and set up
	//					 preallocation for the database being created.
	//****************************************************************

	protected class PageSizePage extends SQLAnyBaseWizardPageController implements ItemListener
	{
		//*****************************************************************
		// UI Components
		//*****************************************************************

		protected SQLAnyMultiLineLabel _pageSizeTextMultiLineLabel;

		protected SybRadioButton _pageSize2048RadioButton;
		protected SybRadioButton _pageSize4096RadioButton;
		protected SybRadioButton _pageSize8192RadioButton;
		protected SybRadioButton _pageSize16384RadioButton;
		protected SybRadioButton _pageSize32768RadioButton;

		protected SQLAnyMultiLineLabel _preallocateSpaceMultiLineLabel;
		protected SybCheckBox _preallocateSpaceCheckBox;
		protected SQLAnyIntegerSpinner _preallocateAmountSpinner;
		protected SQLAnyComboBox<SQLAnyTextUserData> _preallocateUnitsComboBox;

		//*****************************************************************
		// Constructors
		//*****************************************************************

		/**
		 * Creates a page controller for the page size.
		 */

		protected PageSizePage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport,
						CreateDatabaseWizard.ICON_CREATE_DB_WIZ,
						Support.getString("DATABASE_WIZ_WIZT_PAGE_SIZE"), //NOI18N
						Support.getString("DATABASE_WIZ_WIZD_PAGE_SIZE"), //NOI18N
						16777312);

			_pageSizeTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_QUES_PAGE_SIZE")); //NOI18N
			_pageSize2048RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_2048_BYTES")); //NOI18N
			_pageSize4096RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_4096_BYTES")); //NOI18N
			_pageSize8192RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_8192_BYTES")); //NOI18N
			_pageSize16384RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_16384_BYTES")); //NOI18N
			_pageSize32768RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_32768_BYTES")); //NOI18N

			SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_pageSize2048RadioButton, _pageSize4096RadioButton, _pageSize8192RadioButton, _pageSize16384RadioButton, _pageSize32768RadioButton});

			_panel.add(_pageSizeTextMultiLineLabel,												0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			_panel.add(_pageSize2048RadioButton,												0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
			_panel.add(_pageSize4096RadioButton,												0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
			_panel.add(_pageSize8192RadioButton,												0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
			_panel.add(_pageSize16384RadioButton,												0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
			_panel.add(_pageSize32768RadioButton,												0, 5, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

			_preallocateSpaceMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_QUES_PREALLOCATE_SPACE")); //NOI18N
			_preallocateSpaceCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_PREALLOCATE_SPACE")); //NOI18N
			_preallocateAmountSpinner = new SQLAnyIntegerSpinner(1, Integer.MAX_VALUE);
			_preallocateUnitsComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();

			_panel.add(_preallocateSpaceMultiLineLabel,									0, 7, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			_panel.add(_preallocateSpaceCheckBox,											0, 8, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_preallocateAmountSpinner,											0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT);
			_panel.add(_preallocateUnitsComboBox,											1, 9, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

			_panel.add(Box.createGlue(),														0, 10, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

			_init();
		}

		//*****************************************************************
		// Misc Methods
		//*****************************************************************

		protected void _init()
		{
			SADbspace.PreallocationUnits[] sizeUnits = SADbspace.PreallocationUnits.values();

			for (int i = 0; i < sizeUnits.length; ++i)
				_preallocateUnitsComboBox.addItem(new SQLAnyTextUserData(sizeUnits[i].getLocalizedName(), sizeUnits[i]));

			_pageSize2048RadioButton.addItemListener(this);
			_preallocateSpaceCheckBox.addItemListener(this);
		}

		/**
		 * Refreshes components on the page.
		 */

		public void refresh()
		{
			int serverPageSize = _serverPageSize.getValue();

			if (_useLocalEngine || serverPageSize >= 4096)
				_pageSize4096RadioButton.setSelected(true);
			else
				_pageSize2048RadioButton.setSelected(true);
		}

		/**
		 * Enables components on the page.
		 */

		public void enableComponents()
		{
			int serverPageSize = _serverPageSize.getValue();
			boolean preallocateSelected = _preallocateSpaceCheckBox.isSelected();

			if (_useLocalEngine)
			{
				_pageSize2048RadioButton.setEnabled(true);
				_pageSize4096RadioButton.setEnabled(true);
				_pageSize8192RadioButton.setEnabled(true);
				_pageSize16384RadioButton.setEnabled(true);
				_pageSize32768RadioButton.setEnabled(true);
			}
			else
			{
				_pageSize2048RadioButton.setEnabled(serverPageSize >= 2048);
				_pageSize4096RadioButton.setEnabled(serverPageSize >= 4096);
				_pageSize8192RadioButton.setEnabled(serverPageSize >= 8192);
				_pageSize16384RadioButton.setEnabled(serverPageSize >= 16384);
				_pageSize32768RadioButton.setEnabled(serverPageSize >= 32768);
			}

			_preallocateAmountSpinner.setEnabled(preallocateSelected);
			_preallocateUnitsComboBox.setEnabled(preallocateSelected);
		}

		/**
		 * Deploys the page in the wizard and returns whether it is
		 * valid or not.
		 *
		 * @return true if the page is deployed, false if it cannot be
		 *				  deployed.
		 */

		public boolean deploy()
		{
			if (_pageSize2048RadioButton.isSelected())
				_parms.pageSize = SADatabase.PageSize.PS_2048;
			else if (_pageSize4096RadioButton.isSelected())
				_parms.pageSize = SADatabase.PageSize.PS_4096;
			else if (_pageSize8192RadioButton.isSelected())
				_parms.pageSize = SADatabase.PageSize.PS_8192;
			else if (_pageSize16384RadioButton.isSelected())
				_parms.pageSize = SADatabase.PageSize.PS_16384;
			else
				_parms.pageSize = SADatabase.PageSize.PS_32768;

			if (_preallocateSpaceCheckBox.isSelected())
			{
				_parms.preallocationSize = _preallocateAmountSpinner.getIntValue();
				_parms.preallocationUnits = (SADbspace.PreallocationUnits)(_preallocateUnitsComboBox.getSelectedUserData());
			}
			else
				_parms.preallocationSize = 0;

			return true;
		}

		/**
		 * Releases resources allocated for the page. Removes item listeners
		 * and nulls out components.
		 */

		public void releaseResources()
		{
			_pageSize2048RadioButton.removeItemListener(this);
			_preallocateSpaceCheckBox.removeItemListener(this);

			_pageSizeTextMultiLineLabel = null;
			_pageSize2048RadioButton = null;
			_pageSize4096RadioButton = null;
			_pageSize8192RadioButton = null;
			_pageSize16384RadioButton = null;
			_pageSize32768RadioButton = null;
			_preallocateSpaceMultiLineLabel = null;
			_preallocateSpaceCheckBox = null;
			_preallocateAmountSpinner = null;
			_preallocateUnitsComboBox = null;

			super.releaseResources();
		}


		//********************************************************************
		// ItemListener Interface Methods
		//********************************************************************

		/**
		 * Handles item state change events.
		 *
		 * @param itemEvent the item state change event to handle.
		 */

		public void itemStateChanged(ItemEvent itemEvent)
		{
			if ((_useLocalEngine || _server.is2kPageSizeDeprecated()) && itemEvent.getSource() == _pageSize2048RadioButton &&
					itemEvent.getStateChange() == ItemEvent.SELECTED)
			{
				DoNotShowAgainDialog.showWarningDialog(getJDialog(),
																	Support.getString("DATABASE_WARN_2K_PAGE_SIZE_DEPRECATED_CREATE"), //NOI18N
																	Support.getProfile(),
																	"WarnDeprecatedPageSize"); //NOI18N
			}

			enableComponents();
		}
	}

	//****************************************************************
	//			Class: SettingsPage
	//
	// Description: Provides UI components to set the database settings options.
	//****************************************************************

	protected class SettingsPage extends SQLAnyBaseWizardPageController implements ItemListener, ActionListener
	{
		//*****************************************************************
		// UI Components
		//*****************************************************************

		protected SybCheckBox _ignoreTrailingBlanksCheckBox;
		protected SybCheckBox _caseSensitiveValuesCheckBox;
		protected SybCheckBox _createSysViewsCheckBox;
		protected SybCheckBox _includePageChecksumsCheckBox;
		protected SybButton _saDefaultsButton;
		protected SybButton _emulateAseButton;
		protected SQLAnyMultiLineLabel _settingsTextMultiLineLabel;

		//*****************************************************************
		// Constructors
		//*****************************************************************

		/**
		 * Creates a page controller for settings options.
		 */

		protected SettingsPage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport,
						CreateDatabaseWizard.ICON_CREATE_DB_WIZ,
						Support.getString("DATABASE_WIZ_WIZT_SETTINGS"), //NOI18N
						Support.getString("DATABASE_WIZ_WIZD_SETTINGS"), //NOI18N
						16777312);

			_settingsTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENC_SETTINGS")); //NOI18N

			_panel.add(_settingsTextMultiLineLabel,											0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

			_ignoreTrailingBlanksCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_IGNORE_TRAILING_BLANKS")); //NOI18N
			_panel.add(_ignoreTrailingBlanksCheckBox,										0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);

			_caseSensitiveValuesCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_CASE_SENSITIVE_VALUES")); //NOI18N
			_panel.add(_caseSensitiveValuesCheckBox,										0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);

			_createSysViewsCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_CREATE_SYS_VIEWS")); //NOI18N
			_panel.add(_createSysViewsCheckBox, 												0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);

			_includePageChecksumsCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_INCLUDE_PAGE_CHECKSUMS")); //NOI18N
			_panel.add(_includePageChecksumsCheckBox, 									0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

			_saDefaultsButton = new SybButton(Support.getString("DATABASE_WIZ_BTTN_SQL_ANYWHERE_DEFAULTS")); //NOI18N
			_emulateAseButton = new SybButton(Support.getString("DATABASE_WIZ_BTTN_EMULATE_ASE")); //NOI18N
			_panel.add(_saDefaultsButton,														0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_emulateAseButton,														1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

			_panel.add(Box.createGlue(),														0, 6, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

			_init();
		}

		//*****************************************************************
		// Misc Methods
		//*****************************************************************

		protected void _init()
		{
			_caseSensitiveValuesCheckBox.addItemListener(this);
			_saDefaultsButton.addActionListener(this);
			_emulateAseButton.addActionListener(this);
		}

		/**
		 * Sets the default settings options for SQL Anywhere.
		 */

		protected void _setSADefaults()
		{
			_ignoreTrailingBlanksCheckBox.setSelected(false);
			_caseSensitiveValuesCheckBox.setSelected(false);
			_createSysViewsCheckBox.setSelected(true);
			_includePageChecksumsCheckBox.setSelected(true);
		}

		/**
		 * Sets the default settings options for Adaptive Server Enterprise.
		 */

		protected void _setASEDefaults()
		{
			_ignoreTrailingBlanksCheckBox.setSelected(true);
			_caseSensitiveValuesCheckBox.setSelected(true);
			_createSysViewsCheckBox.setSelected(false);
			_includePageChecksumsCheckBox.setSelected(false);
		}

		/**
		 * Refreshes components on the page.
		 */

		public void refresh()
		{
			_setSADefaults();

			if(_createForCe)
				_includePageChecksumsCheckBox.setSelected(true);
		}

		/**
		 * Verifies components on the page.
		 *
		 * @return true if no components are invalid, false if at least
		 *				  one component is invalid.
		 */

		public boolean verify()
		{
			_parms.ignoreTrailingBlanks = _ignoreTrailingBlanksCheckBox.isSelected();
			_parms.caseSensitiveValues = _caseSensitiveValuesCheckBox.isSelected();
			_parms.createSysViews = _createSysViewsCheckBox.isSelected();
			_parms.includePageChecksums = _includePageChecksumsCheckBox.isSelected();

			return true;
		}

		/**
		 * Releases resources allocated for the page. Removes item listeners
		 * and nulls out components.
		 */

		public void releaseResources()
		{
			_caseSensitiveValuesCheckBox.removeItemListener(this);
			_saDefaultsButton.removeActionListener(this);
			_emulateAseButton.removeActionListener(this);

			_ignoreTrailingBlanksCheckBox = null;
			_caseSensitiveValuesCheckBox = null;
			_createSysViewsCheckBox = null;
			_includePageChecksumsCheckBox = null;
			_saDefaultsButton = null;
			_emulateAseButton = null;
			_settingsTextMultiLineLabel = null;

			super.releaseResources();
		}

		//***********************************************************************
		// ItemListener Interface Methods
		//***********************************************************************

		/**
		 * Handles item state change events.
		 *
		 * @param itemEvent the item state change event to handle.
		 */

		public void itemStateChanged(ItemEvent itemEvent)
		{
			if (itemEvent.getSource() == _caseSensitiveValuesCheckBox)
				_collationTailoringPage.setRefresh();

			enableComponents();
		}

		//***********************************************************************
		// ActionListener Interface methods
		//***********************************************************************

		/**
		 * Handles action events.
		 *
		 * @param actionEvent the action event to handle.
		 */

		public void actionPerformed(ActionEvent actionEvent)
		{
			Object source = actionEvent.getSource();

			if (_saDefaultsButton == source)
				_setSADefaults();
			else if (_emulateAseButton == source)
				_setASEDefaults();
		}
	}

	//*****************************************************************
	// Members
	//*****************************************************************
	
	/**
	 * The wizard icon.
	 */

	protected static final Icon ICON_CREATE_DB_WIZ = SAUtils.getWizardIcon("createdbwiz"); 
		
	/**
	 * Whether or not the local engine should be used.
	 */
	
	protected boolean _useLocalEngine;
	
	/**
	 * The server interface of the server being acted on.
	 */

	protected SAServer _server;
	
	/**
	 * The server page size.
	 */
	
	protected SADatabase.PageSize _serverPageSize;
	
	/**
	 * The parameters of the database to create.
	 */	
	
	protected SAServerUtils.CreateDatabaseParms _parms;
	
	/**
	 * Whether the database is being created for CE.
	 */

	protected boolean _createForCe;

	/**
	 * The collation tailoring page controller.
	 */

	protected CollationTailoringPage _collationTailoringPage;
}
