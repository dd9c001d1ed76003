package lib.app.core.common.util;

/** Another name for LoadingUtil. */
public class LoadingDialogUtil extends LoadingUtil {
}
