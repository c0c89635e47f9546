package com.jh.jhwebview.qgp.manager;

import com.jh.jhwebview.dto.NotSupportControl;

/**
 * 打开钱包（openBMWallet）：由钱包组件完成，本应用没有集成，回传 functionNotSupport
 */
public class GoToWalletPageControl extends NotSupportControl {
}
