/*
 * Shows a progress dialog while the session's pdf manager downloads a document, then hands the
 * saved file to another app through an intent. A static show method replaces any dialog under the
 * same tag and puts the url, error string ids and MIME type in the arguments. onStart reads them,
 * makes two bus listeners that are given this fragment, and starts the download. onResume and
 * onPause register and unregister those listeners, so the listeners already exist when they are
 * registered. onProgress, onSuccess and handleRequestFailure update the views, open the file, or
 * dismiss this dialog and show an alert.
 */
package app.analytics;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.orange.care.core.CoreApplication;
import com.orange.care.core.business.SessionManager;

import app.core.resources.SpeedTestHolder;
import app.core.resources.LayoutIds;
import app.core.resources.StringIds;
import app.core.resources.ViewIds;

import app.common3.AppLogger;
import app.common3.CommonUtils;

import app.events.DownloadProgressListener;
import app.events.PdfEventListener;

import bus.BusProvider;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class PdfDialogFragment extends DialogFragment
		implements DownloadProgressListener.ProgressListener {


	/**
	 * Recreated in every onStart and registered on the bus only between onResume and onPause;
	 * before the first onStart they are null.
	 */
	public PdfEventListener fileRequestTracker = null;
	public DownloadProgressListener progressRequestTracker = null;

	public ProgressBar progressBar;
	public TextView percentView;
	public TextView messageView;

	/**
	 * String resource ids for the generic error alert, read from the arguments in onStart with
	 * default ids as fallback; they stay 0 until then.
	 */
	public int errorTitleId;
	public int errorMessageId;
	public int errorDismissId;

	/**
	 * Decides the dialog title, whether a missing viewer gets the install-reader prompt, and which
	 * kind of intent createOpenIntent builds.
	 */
	public String mimeType = "application/pdf";

	public static PdfDialogFragment showPdf(FragmentActivity activity, String url) {
		return showPdfWithType(activity, url, "application/pdf");
	}

	public static PdfDialogFragment showPdfWithType(FragmentActivity activity, String url, String mimeType) {
		return PdfDialogFragment.showPdfWithErrors(activity, url,
				StringIds.defaultErrorTitle, StringIds.defaultErrorMessage, StringIds.errorDismiss,
				mimeType);
	}

	public static PdfDialogFragment showPdfWithErrors(FragmentActivity activity, String url,
			int errorTitleId, int errorMessageId, int errorDismissId, String mimeType) {
		// Only one instance is shown at a time: an existing fragment under the same tag is
		// dismissed first, and the cast assumes that tag is used only by this class.
		Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("PDFDialogFragment");
		if (prev != null) {
			PdfDialogFragment fragment = (PdfDialogFragment) prev;
			fragment.dismiss();
		}

		PdfDialogFragment dialog = new PdfDialogFragment();
		Bundle args = new Bundle();
		// Stored as a Serializable but read back in onStart with getString, which works because
		// the value is a String.
		args.putSerializable("url", url);
		args.putInt("idErrorTitle", errorTitleId);
		args.putInt("idErrorMessage", errorMessageId);
		args.putInt("idErrorDismiss", errorDismissId);
		args.putInt("idErrorDismiss", errorDismissId);
		args.putString("mimeType", mimeType);
		dialog.setArguments(args);
		// The MIME type is also kept in the arguments so a recreated fragment restores it.
		dialog.mimeType = mimeType;
		dialog.show(activity.getSupportFragmentManager(), "PDFDialogFragment");
		return dialog;
	}

	public PdfDialogFragment() {

	}

	public void openPdfUrl() {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW);
		// Opens the reader download address held in a string resource, then closes the progress
		// dialog.
		viewIntent.setData(Uri.parse(getString(StringIds.readerDownloadUrl)));
		startActivity(viewIntent);
		dismiss();
	}

	// error if device cannot open pdf
	public final void showInstallReaderDialog() {
		// The install-reader prompt appears only for PDFs; other types get the configured error dialog.
		if ("application/pdf".equals(mimeType)) {
			// Built on the hosting activity, with the HTML in the message rendered as styled text;
			// the positive button leads to openPdfUrl and the negative one closes both this
			// fragment and the alert.
			new AlertDialog.Builder(getActivity(), CoreApplication.getThemeDialog())
					.setCancelable(true)
					.setTitle(getString(StringIds.noReaderTitle))
					.setMessage(Html.fromHtml(getString(StringIds.noReaderMessage)))
					.setPositiveButton(StringIds.installReader, this::onPositiveClicked)
					.setNegativeButton(StringIds.cancel, this::onCancelClicked).show();
		} else {
			showErrorDialog(errorTitleId, getString(errorMessageId), errorDismissId);
		}
	}

	private void onPositiveClicked(DialogInterface dialogInterface, int which) {
		openPdfUrl();
	}

	private void onCancelClicked(DialogInterface dialogInterface, int which) {
		this.dismiss();
		dialogInterface.dismiss();
	}

	public final void showErrorDialog(int errorTitle, String modalTitle, int errorDismiss) {

		// destroy the dialog
		dismiss();

		// The progress dialog is dismissed before the alert is built, so only the alert stays
		// visible; modalTitle is used as the alert's message, not its title.
		new AlertDialog.Builder(getActivity(), CoreApplication.getThemeDialog())
				.setCancelable(true)
				.setTitle(errorTitle)
				.setMessage(modalTitle)
				.setNegativeButton(errorDismiss, this::onDismissClicked).show();
	}

	// called on cancel click by user
	private void onDismissClicked(DialogInterface dialogInterface, int which) {
		this.dismiss();
		dialogInterface.dismiss();
	}

	public void handleRequestFailure(Throwable exception) {
		// An IOException gets the fixed I/O title and message with the standard dismiss label; any
		// other failure uses the ids supplied through the arguments.
		if (exception instanceof IOException) {
			AppLogger.error("PDFDialogFragment", "onRequestFailure IOException");
			showErrorDialog(StringIds.ioErrorTitle,
					getString(StringIds.ioErrorMessage), StringIds.errorDismiss);

		} else {
			AppLogger.error("PDFDialogFragment", "onRequestFailure");
			showErrorDialog(errorTitleId, getString(errorMessageId), errorDismissId);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity();
		// Falls back to the field's current value when the arguments hold no MIME type.
		mimeType = getArguments().getString("mimeType", mimeType);
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(LayoutIds.downloadDialog, null, false);

		percentView = root.findViewById(ViewIds.downloadPercent);
		messageView = root.findViewById(ViewIds.downloadMessage);
		progressBar = root.findViewById(ViewIds.downloadProgress);
		// A maximum of 100 makes the bar take onProgress values directly as percentages.
		progressBar.setMax(100);

		messageView.setText(StringIds.downloadInProgress);
		// Stays indeterminate until the first progress update that reports a known total.
		progressBar.setIndeterminate(true);

		int titleId = "application/pdf".equals(mimeType) ? StringIds.pdfDialogTitle : StringIds.documentDialogTitle;
		return new AlertDialog.Builder(context, CoreApplication.getThemeDialog())
				.setTitle(titleId)
				.setView(root)
				.setNegativeButton(StringIds.downloadCancel, PdfDialogFragment::onDialogDismiss)
				.create();
	}

	public static void onDialogDismiss(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		// get off the bus
		BusProvider.unregister(fileRequestTracker);
		BusProvider.unregister(progressRequestTracker);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(fileRequestTracker);
		BusProvider.register(progressRequestTracker);
	}

	@Override
	public void onStart() {
		super.onStart();
		AppLogger.error("PDFDialogFragment", "onStart");
		// Runs on every start, so coming back from the stopped state makes new listeners and calls
		// startDownload again with the same url and type.
		fileRequestTracker = new PdfEventListener(this);
		progressRequestTracker = new DownloadProgressListener(this);

		String url = getArguments().getString("url");

		errorTitleId = getArguments().getInt("idErrorTitle", StringIds.defaultErrorTitle);
		errorMessageId = getArguments().getInt("idErrorMessage", StringIds.defaultErrorMessage);
		errorDismissId = getArguments().getInt("idErrorDismiss", StringIds.errorDismiss);

		// request the download
		SessionManager.INSTANCE.getPdfManager().startDownload(url, mimeType);
	}

	/*
	  A download was achieved and the file is ready to view
	 */
	public void onSuccess() {
		// The shared manager holds the path of the finished download; a null or empty path is
		// treated as a failure and shows the configured error.
		String enc = SessionManager.INSTANCE.getPdfManager().getFilePath();
		AppLogger.error("PDFDialogFragment", String.format("onRequestSuccess enc %s", enc));
		if (TextUtils.isEmpty(enc)) {
			showErrorDialog(errorTitleId, getString(errorMessageId), errorDismissId);
			return;
		}

		try {
			// create the view intent to open the PDF
			Intent viewIntent = createOpenIntent(enc);
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// intent; that case goes to showInstallReaderDialog instead of dismissing here.
			startActivity(viewIntent);
			dismiss();

		} catch ( ActivityNotFoundException e ) {
			// if it did not work
			showInstallReaderDialog();
		}
	}

	/**
	 * Turns the local path into a content URI through FileProvider; getUriForFile throws
	 * IllegalArgumentException if the file lies outside the paths that provider is set up to
	 * share.
	 */
	public Intent createOpenIntent(String enc) {
		// FileProvider authority is the application id followed by ".fileprovider"
		Uri filePath = FileProvider.getUriForFile(getActivity(),
				getActivity().getPackageName() + ".fileprovider",
				new File(enc));

		/*
		prepare intent adapted to doc or pdf
		*/
		Intent viewIntent;
		// application/octet-stream files are offered through a send chooser as a text/plain
		// stream, where setDataAndType replaces the type set just before it. Every other type
		// opens in a viewer with its own MIME type and a read grant on the URI.
		if (mimeType.equals("application/octet-stream")) {
			viewIntent = new Intent(Intent.ACTION_SEND);
			viewIntent.setType("text/plain");
			viewIntent.setDataAndType(filePath, "text/plain");
			viewIntent.putExtra(Intent.EXTRA_STREAM, filePath);
			viewIntent = Intent.createChooser(viewIntent, null);
		} else {
			viewIntent = new Intent(Intent.ACTION_VIEW);
			viewIntent.setDataAndType(filePath, mimeType);
			viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		}
		return viewIntent;
	}

	/*
	 A period progress update of the file being downloaded
	 */
	@Override
	public void onProgress(int progress, long total) {

		// A negative total means the size is unknown; the bar stays indeterminate.
		if (total < 0L) {
			progressBar.setIndeterminate(true);
			messageView.setText(StringIds.downloadInProgress);
		} else {
			// With a known total, progress is taken as a percentage from 0 to 100 and shown on the
			// bar and as text followed by a percent sign.
			progressBar.setIndeterminate(false);
			progressBar.setProgress(progress);
			percentView.setText(String.format(Locale.FRENCH, getString(StringIds.downloadPercentFormat), progress).concat("%"));

			if (total != 0L) {
				// Derives the bytes received from the percentage: a total of 2,000,000 at 25 gives
				// 2,000,000 × 25 / 100 = 500,000. A zero total skips the size line and leaves the
				// previous message.
				long bytes = (total * progress) / 100;

				messageView.setText(String.format(Locale.FRENCH, getString(StringIds.downloadSizeFormat),
						CommonUtils.formatFileSize(bytes), CommonUtils.formatFileSize(total)));
			}
		}

	}
}
