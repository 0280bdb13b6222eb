/*
 * Gathers the HTTP endpoints the client calls on its server as string constants, with no methods
 * or state beyond them. Entries in the first group are bare paths, so a caller must prepend a host
 * itself. Entries after serverBaseUrl are full URLs, each built by joining that base to a path.
 * The base comes from the system property server.base.url, and a built-in default is used when the
 * property is unset. A few entries already carry a query string, such as number=-1 or number=3,
 * and brandIntroductPath ends in brandId= so a caller appends the id directly; for id 7 the path
 * ends brandId=7.
 */
package com.cydavel.nature.constants;

/**
 * Static fields are initialized in the order they are written, so serverBaseUrl must stay above
 * every constant that concatenates it. If it were placed below them, those constants would read it
 * while it is still null, and each would begin with the text null. Each full URL is fixed once,
 * when the class is first initialized. Assigning a new value to serverBaseUrl at run time
 * therefore changes none of them, and the system property must be set before the class is first
 * used. Several names resolve to the same path, for example memberFollowPath, which is relative,
 * and memberFollowAltPath, which is full.
 */
public class ServerAPI {

	/**个人秀列表**/
	public static final String personalShowListPath = "/agl_community/client/info/personalShowList.do";
	/**天下新闻**/
	public static final String nsNewsTopPath = "/agl_community/client/info/nsNewsTop.do";
	/**修改性别**/
	public static final String updateSexPath = "/agl_community/member/center/updateSex.do";
	/**修改昵称**/
	public static final String updateNickNamePath = "/agl_community/member/center/updateNickName.do";
	/**我喜欢的品牌修改后**/
	public static final String updateFavoriteBrandPath = "/agl_community/member/center/updateMyFavoriteBrand.do";
	/**我喜欢的品类**/
	public static final String favoriteCategoryListPath = "/agl_community/member/center/getMyFavoriteCategoryList.do";
	/**我喜欢的品类修改后**/
	public static final String updateFavoriteCategoryPath = "/agl_community/member/center/updateMyFavoriteCategory.do";
	/**修改签名**/
	public static final String updateSignaturePath = "/agl_community/member/center/updateSignature.do";
	/**绑定手机号**/
	public static final String bondPhonePath = "/agl_community/client/bondPhone.do";
	/**获取指定卖家的所有相关信息**/
	public static final String allShopRelativeInfoPath = "/agl_community/memberSeller/shop/getAllRelativeInfo.do";
	/**修改店铺营业状态**/
	public static final String updateShopOpenStatePath = "/agl_community/memberSeller/shop/updateShopOpenState.do";
	/**修改店铺头像**/
	public static final String updateShopLogoPath = "/agl_community/memberSeller/shop/updateShopLogo.do";
	/**卖家产品列表**/
	public static final String msGoodsListPath = "/agl_community/memberSeller/goods/getMSGoodsList.do";
	/**添加商品**/
	public static final String addMemberGoodsPath = "/agl_community/memberSeller/goods/addMemberGoods.do";
	/**使商品下架**/
	public static final String disableMSGoodsPath = "/agl_community/memberSeller/goods/disableMSGoods.do";
	/**重新上架商品**/
	public static final String enableMSGoodsPath = "/agl_community/memberSeller/goods/enableMSGoods.do";
	/**添加商品**/
	public static final String addMemberGoodsSecondPath = "/agl_community/memberSeller/goods/addMemberGoods.do";
	/**获取会员信息(2)**/
	public static final String memberInfo2Path = "/agl_community/member/center/info2.do";
	
	/**获取会员OpenIM账号**/
	public static final String memberOpenImPath = "/agl_community/member/aliOpenIm/getMemberOpenIm.do";
	/**会员关注**/
	public static final String memberFollowPath = "/agl_community/client/inter/mGuanzhu.do";
	/**会员cccl关注**/
	public static final String memberCclFollowPath = "/agl_community/client/inter/mCclGuanzhu.do";
	/**他人秀列表**/
	public static final String otherShowV6ListPath = "/agl_community/client/info/otherShowV6List.do";
	/**个人中心的周边商家接口**/
	public static final String surroundingShopIndexPath = "/agl_community/member/neighborhoodShop/getSurroundingShopIndex.do";
	/**反馈接口添加**/
	public static final String feedbackAddPath = "/gc_community_test/backend/feedback/add.do";
	/**广告**/
	public static final String advertisementPath = "/agl_community/member/center/getAdvertisement.do";
	/**全部搜素推荐**/
	public static final String recommendSearchAllPath = "/agl_community/member/search/getRecommendSearchGoodsList.do?number=-1";
	/**前三搜索推荐**/
	public static final String recommendSearchTopPath = "/agl_community/member/search/getRecommendSearchGoodsList.do?number=3";
	/**查询是否有店铺**/
	public static final String checkShopPath = "/agl_community/client/msShopApply/checkShop.do";
	/**开通店铺第一步表单提交到服务器**/
	public static final String addShopPath = "/agl_community/client/msShopApply/addShop.do";
	/**修改店铺**/
	public static final String modShopPath = "/agl_community/client/msShopApply/modShop.do";
	/**申请真实认证**/
	public static final String addRealAuthPath = "/agl_community/client/msShopApply/addMSRealAuth.do";
	/**添加CF2**/
	public static final String addCf2Path = "/agl_community/client/msShopApply/addCF2.do";
	/**绑定UC**/
	public static final String bindUcPath = "/agl_community/client/msShopApply/bUC.do";
	/**获取店铺信息**/
	public static final String shopInfoPath = "/agl_community/client/msShopApply/shopInfo.do";
	/**获取申请信息**/
	public static final String applyAllInfoPath = "/agl_community/client/msShopApply/applyAllInfo.do";
	/**店铺预览**/
	public static final String previewShopPath = "/agl_community/memberSeller/shop/previewShop.do";
	/**店铺轮播图上传URL**/
	public static final String addShopCarouselPath = "/agl_community/memberSeller/shop/addShopCarousel.do";
	/**获取轮播图列表**/
	public static final String shopCarouselListPath = "/agl_community/memberSeller/shop/getListShopCarousel.do";
	/**删除店铺轮播图**/
	public static final String deleteShopImagePath = "/agl_community/memberSeller/shop/delSingleShopImage.do";
	/**修改修改店铺名称**/
	public static final String updateShopNamePath = "/agl_community/memberSeller/shop/updateShopName.do";
	/**更新店铺描述**/
	public static final String updateShopDescPath = "/agl_community/memberSeller/shop/updateShopDes.do";
	/**首页头部**/
	public static final String homeHeadPath = "/agl_community/member/home/head.do";
	/**他人秀列表**/
	public static final String othersShowListPath = "/agl_community/client/info/othersShowList.do";
	/**未登录店铺展示方法**/
	public static final String previewMemberShopPath = "/agl_community/member/center/previewMemberShop.do";
	/**店铺图片上传URL**/
	public static final String upShopIconPath = "/agl_community/client/msShopApply/upShopIcon.do";
	/**首页分类模板地址**/
	public static final String categoryTemplatePath = "/agl_community/member/home/getCategoryTemplate.do";
	/**首页推荐商品标签**/
	public static final String recommendGoodsTagListPath = "/agl_community/member/home/getRecommendGoodsTagList.do";
	/**天下推荐列表**/
	public static final String natureShowRecommentsPath = "/agl_community/client/info/natureShowRecomments2.do";
	/**首页推荐商品指定品牌**/
	public static final String recommendGoodsListPath = "/agl_community/member/home/getRecommendGoodsList.do";
	/**首页推荐商品品牌介绍**/
	public static final String brandIntroductPath = "/agl_community/member/home/getBrandIntroduct.do?brandId=";
	/**周边商家地址**/
	public static final String surroundingShopListPath = "/agl_community/member/neighborhoodShop/getSurroundingShopList.do";
	/**总商品分类界面轮播图**/
	public static final String categoryCarouselFigurePath = "/agl_community/member/goodscategory/getLstCategoryCarouselFigure.do";
	/**首次打开一级分类列表地址**/
	public static final String firstLevelCategoryListPath = "/agl_community/member/goodscategory/firstLevelList.do";
	/**分类列表地址**/
	public static final String subCategoryListPath = "/agl_community/member/goodscategory/subCategoryLevelList.do";
	/**修改密码地址**/
	public static final String changePasswordPath = "/agl_community/member/center/changeMemberPassword.do";
	/**登录地址**/
	public static final String loginPath = "/agl_community/client/login.do";
	/**登录地址2**/
	public static final String login2Path = "/agl_community/client/login2.do";
	/**收货信息**/
	public static final String addresseeListPath = "/agl_community/member/center/addressee/list.do";
	/**登录状态检查地址**/
	public static final String loginCheckPath = "/agl_community/client/loginCheck.do";
	/**退出地址**/
	public static final String logoutPath = "/agl_community/client/logout.do";
	/**最近搜索栏数据**/
	public static final String recentSearchGoodsListPath = "/agl_community/member/search/getRecentSearchGoodsList.do";
	/**搜索建议地址**/
	public static final String hitSearchGoodsListPath = "/agl_community/member/search/getHitSearchGoodsList.do";
	/**全部搜索地址**/
	public static final String recommendSearchFullPath = "/agl_community/member/search/getRecommendSearchGoodsList.do?number=-1";
	/**普通搜索地址**/
	public static final String searchGoodsListPath = "/agl_community/member/search/searchGoodsList.do";
	/**搜索商品列表地址**/
	public static final String searchGoodsAltListPath = "/agl_community/member/search/getsearchGoodsList.do";
	/**更换背景地址**/
	public static final String uploadBackgroundImagePath = "/agl_community/member/center/appUploadBackgroundImage.do";
	/**更换头像地址**/
	public static final String uploadHeaderImagePath = "/agl_community/member/center/appUploadImageHeader.do";
	/**微信支付接口**/
	public static final String checkOutUpdateOrderPath = "/agl_community/member/wxpay/checkOutToUpdateOrder.do";
	
	/**服务器基础地址**/
	public static String serverBaseUrl = System.getProperty("server.base.url", "http://www.server.example");
	/**获取登录信息地址**/
	public static final String memberInfoPathFull = serverBaseUrl+"/agl_community/member/center/info.do";
	/**购物车商品数量获取地址**/
	public static final String cartGoodsNumberPath = serverBaseUrl+"/agl_community/member/shoppingcart/getCartGoodsNumber.do";
	/**首页天下数据地址**/
	public static final String natureShowListPath = serverBaseUrl+"/agl_community/client/info/natureShowList.do";
	/**天下详情数据地址**/
	public static final String natureShowDetailPath = serverBaseUrl+"/agl_community/client/info/natureShowDetail.do";
	/**天下热议数据地址**/
	public static final String natureShowRecommentsListPath = serverBaseUrl+"/agl_community/client/info/nsRecommentsList.do";
	/**添加天下地址(旧)**/
	public static final String addNatureShowPath = serverBaseUrl+"/agl_community/client/inter/addNatureShow.do";
	/**添加天下地址(新)**/
	public static final String addNatureShow2Path = serverBaseUrl+"/agl_community/client/inter/addNatureShow2.do";
	/**天下热门数据地址**/
	public static final String natureShowHotSearchPath = serverBaseUrl+"/agl_community/client/info/nsHotSearch.do";
	/**天下关注地址**/
	public static final String natureShowFollowPath = serverBaseUrl+"/agl_community/client/inter/nsGuanzhu.do";
	/**天下评论点赞地址**/
	public static final String natureShowCommentLikePath = serverBaseUrl+"/agl_community/client/inter/nsCmtDianzan.do";
	/**大秀点赞地址**/
	public static final String showLikePath = serverBaseUrl+"/agl_community/client/inter/xiuDianzan.do";
	/**删除天下地址**/
	public static final String deleteNatureShowPath = serverBaseUrl+"/agl_community/client/inter/delNatureShow.do";
	/**天下搜索**/
	public static final String natureShowSearchListPath = serverBaseUrl+"/agl_community/client/info/nsSearchList.do";
	/**钱包页地址（原生入口）**/
	public static final String walletPagePath = serverBaseUrl+"/agl_community/m/html/newPersonCenter/newWallet.html";
	/**订单中心页地址（原生入口）**/
	public static final String orderCenterPagePath = serverBaseUrl+"/agl_community/m/html/newPersonCenter/newOrderCenter.html";
	/**商品收藏（原生入口）**/
	public static final String collectionPagePath = serverBaseUrl+"/agl_community/m/html/newPersonCenter/collection.html";
	/**关注列表（原生入口）**/
	public static final String followPagePath = serverBaseUrl+"/agl_community/m/html/newPersonCenter/follow.html";
	/**动秀消息页地址（原生入口）**/
	public static final String showMessagePagePath = serverBaseUrl+"/agl_community/m/html/newPersonCenter/showMessage.html";
	/**添加评论**/
	public static final String addCommentPath = serverBaseUrl+"/agl_community/client/inter/addComment.do";
	/**天下cccl收藏**/
	public static final String natureShowCclCollectPath = serverBaseUrl+"/agl_community/client/inter/nsCclShoucang.do";
	/**天下收藏**/
	public static final String natureShowCollectPath = serverBaseUrl+"/agl_community/client/inter/nsShoucang.do";
	/**天下ccl收藏**/
	public static final String natureShowCclCollectAltPath = serverBaseUrl+"/agl_community/client/inter/nsCclShoucang.do";
	/**天下举报**/
	public static final String natureShowReportPath = serverBaseUrl+"/agl_community/client/inter/nsJubao.do";
	/**天下关注列表**/
	public static final String natureShowFollowListPath = serverBaseUrl+"/agl_community/client/info/nsGuanzhuList.do";
	/**周边店铺信息地址**/
	public static final String singleSurroundingShopPath = serverBaseUrl+"/agl_community/member/neighborhoodShop/getSingleSurroundingShop.do";
	/**卖家商品详情**/
	public static final String msGoodsDetailsPath = serverBaseUrl+"/agl_community/memberSeller/goods/getMSGoodsDetails.do";
	/**卖家客户列表**/
	public static final String msClientListPath = serverBaseUrl+"/agl_community/memberSeller/msClient/getListMSClient.do";
	/**添加天下地址**/
	public static final String addNatureShowAltPath = serverBaseUrl+"/agl_community/client/inter/addNatureShow.do";
	/**发布商品选择商品，原创商品采购商品**/
	public static final String memberSellerGoodsListPath = serverBaseUrl+"/agl_community/client/info/getMemberSellerGoodsList.do";
	/**获取发布页商品分类**/
	public static final String natureShowTypesPath = serverBaseUrl+"/agl_community/client/info/nsTypes.do";
	/**上传商品列表图URL**/
	public static final String uploadMemberGoodsImagePath = serverBaseUrl+"/agl_community/memberSeller/goods/uploadSingleMemberGoodsImage.do";
	/**上传商品详情图URL**/
	public static final String uploadMemberGoodsDetailImagePath = serverBaseUrl+"/agl_community/memberSeller/goods/uploadSingleMemberGoodsDetailsImage.do";
	/**删除商品列表图URL**/
	public static final String deleteMemberGoodsImagePath = serverBaseUrl+"/agl_community/memberSeller/goods/delSingleMemberGoodsImage.do";
	/**删除商品详情图URL**/
	public static final String deleteMemberGoodsDetailImagePath = serverBaseUrl+"/agl_community/memberSeller/goods/delSingleMemberGoodsDetailImage.do";
	/**更新商品URL**/
	public static final String updateMemberGoodsPath = serverBaseUrl+"/agl_community/memberSeller/goods/updateMemberGoods.do";
	/**会员关注**/
	public static final String memberFollowAltPath = serverBaseUrl+"/agl_community/client/inter/mGuanzhu.do";
	/**会员cccl关注**/
	public static final String memberCclFollowAltPath = serverBaseUrl+"/agl_community/client/inter/mCclGuanzhu.do";
	/**判断通讯录好友是否注册**/
	public static final String contactRegisteredPath = serverBaseUrl+"/agl_community/client/info/contactIfReg.do";
	/**卖家销售订单URL**/
	public static final String sellOrderPagePath = serverBaseUrl+"/agl_community/m/html/shop/sellOrder.html";
	/**买家评价URL**/
	public static final String orderEvaluationPagePath = serverBaseUrl+"/agl_community/m/html/orderEvaluation.html";
	/**卖家评价URL**/
	public static final String customerEvaluationPagePath = serverBaseUrl+"/agl_community/m/html/shop/customerEvaluation.html";
	/**收入明细URL**/
	public static final String incomePagePath = serverBaseUrl+"/agl_community/m/html/shop/income.html";
	/**获取最新版本**/
	public static final String latestVersionPath = serverBaseUrl+"/agl_community/member/center/getLatestVersion.do";
	/**发货路径**/
	public static final String sendOrderPath = serverBaseUrl+"/agl_community/memberSeller/order/sendOrder.do";
	/**修改店铺名称**/
	public static final String modShopNamePath = serverBaseUrl+"/agl_community/client/msShopApply/modShopName.do";
	/**修改真实名称**/
	public static final String modRealAuthNamePath = serverBaseUrl+"/agl_community/client/msShopApply/modMSRealAuthName.do";
	/**修改认证身份证**/
	public static final String modRealAuthIdNoPath = serverBaseUrl+"/agl_community/client/msShopApply/modMSRealAuthIdNO.do";
	/**修改收款账户名称**/
	public static final String ucNamePath = serverBaseUrl+"/agl_community/client/msShopApply/mUCName.do";
	/**
	 * 修改收款银行
	 */
	public static final String ucBankTypePath = serverBaseUrl+"/agl_community/client/msShopApply/mUCBankType.do";
	/**
	 * 修改收款账号
	 */
	public static final String ucNumberPath = serverBaseUrl+"/agl_community/client/msShopApply/mUCNO.do";
	/**
	 * 修改CF2号
	 */
	public static final String modCf2Path = serverBaseUrl+"/agl_community/client/msShopApply/modCF2.do";
	/**修改手机**/
	public static final String ucMobilePath = serverBaseUrl+"/agl_community/client/msShopApply/mUCMobile.do";
	/**重新申请**/
	public static final String reApplyPath = serverBaseUrl+"/agl_community/client/msShopApply/reApply.do";
	/**读取UC列表**/
	public static final String ucListPath = serverBaseUrl+"/agl_community/client/info/ucList.do";
	/**添加UC**/
	public static final String addUcPath = serverBaseUrl+"/agl_community/client/inter/addUC.do";
	/**获取验证码**/
	public static final String validCodePath = serverBaseUrl+"/agl_community/client/validCode.do";
	/**好友搜索**/
	public static final String friendSearchPath = serverBaseUrl+"/agl_community/client/info/friendSearch.do";
	/**买家详情**/
	public static final String msClientDetailsPath = serverBaseUrl+"/agl_community/memberSeller/msClient/getMSClientDetails.do";
	/**删除UC**/
	public static final String deleteUcPath = serverBaseUrl+"/agl_community/client/inter/delUC.do";
	/**检查注册**/
	public static final String regCheckPath = serverBaseUrl+"/agl_community/client/regCheck.do";
	/**获取第三方登录信息**/
	public static final String findThirdPartyPath = serverBaseUrl+"/agl_community/client/findThd.do";
	/**第三方注册**/
	public static final String register3Path = serverBaseUrl+"/agl_community/client/register3.do";
	/**第三方登录**/
	public static final String login3Path = serverBaseUrl+"/agl_community/client/login3.do";
	/**UNIONID合并账号**/
	public static final String unionAccountByThirdPath = serverBaseUrl+"/agl_community/client/unionAccountByThird.do";
	/**生成支付宝添加卡号验证参数**/
	public static final String generateAddAliPayCardParamsPath = serverBaseUrl+"/agl_community/member/aliPay/generateToAddMSAliPayCardParams.do";
	/**获取支付宝卡列表**/
	public static final String alipayCardListPath = serverBaseUrl+"/agl_community/memberSeller/msAlipayCard/getMSAlipayCardList.do";
	/**设置默认支付宝帐号**/
	public static final String setDefaultAliPayCardPath = serverBaseUrl+"/agl_community/memberSeller/msAlipayCard/setDefaultAliPayCard.do";
	/**删除支付宝**/
	public static final String deleteAliPayCardPath = serverBaseUrl+"/agl_community/memberSeller/msAlipayCard/deleteAliPayCard.do";
	/**购物车明细**/
	public static final String showCartPath = serverBaseUrl+"/agl_community/member/shoppingcart/showCart.do";
	/**删除购物车商品**/
	public static final String deleteCartPath = serverBaseUrl+"/agl_community/member/shoppingcart/deleteCart.do";
	/**商品详情**/
	public static final String goodsDetailsPath = serverBaseUrl+"/agl_community/member/goodscategory/goodsDetails.do";
	/**商品统计**/
	public static final String goodsStatisticPath = serverBaseUrl+"/agl_community/client/info/goodsStatistic.do";
	/**获取购物车商品数**/
	public static final String cartGoodsNumberAltPath = serverBaseUrl+"/agl_community/member/shoppingcart/getCartGoodsNumber.do";
	/**收藏商品**/
	public static final String updateFavoriteGoodsPath = serverBaseUrl+"/agl_community/member/center/updateMyFavoriteGoods.do";
	/**商品点赞**/
	public static final String goodsLikePath = serverBaseUrl+"/agl_community/client/inter/goodsDianzan.do";
	/**添加购物车**/
	public static final String addCartPath = serverBaseUrl+"/agl_community/member/shoppingcart/addCart.do";
	/**添加购物车，检查库存**/
	public static final String checkProductStoragePath = serverBaseUrl+"/agl_community/member/goodscategory/checkShopProductStorage.do";
	/**收货人查询**/
	public static final String addresseeFindPath = serverBaseUrl+"/agl_community/member/center/addressee/find.do";
	/**点击结算，跳转支付页面**/
	public static final String generatePayViewPath = serverBaseUrl+"/agl_community/member/order/generatePayViewPageFromProducts.do";
	/**验证卡是否可用**/
	public static final String checkAvailableCardPath = serverBaseUrl+"/agl_community/member/center/checkAvailableCard.do";
	/**收货人列表**/
	public static final String addresseeListAltPath = serverBaseUrl+"/agl_community/member/center/addressee/list.do";
	/**新增收货人**/
	public static final String addresseePath = serverBaseUrl+"/agl_community/member/center/addressee.do";
	/**设定默认地址**/
	public static final String setDefaultAddressPath = serverBaseUrl+"/agl_community/member/center/addressee/setDefaultAddress.do";
	/**删除收获人**/
	public static final String deleteAddresseePath = serverBaseUrl+"/agl_community/member/center/addressee/delete.do";
	/**商品评论列表**/
	public static final String goodsCommentListPath = serverBaseUrl+"/agl_community/client/info/goodsCommentList.do";
	/**生成订单**/
	public static final String createOrderPath = serverBaseUrl+"/agl_community/member/order/createOrderFromProducts.do";
	/**计算订单金额**/
	public static final String calculateOrderMoneyPath = serverBaseUrl+"/agl_community/member/order/calculateLstOrderMoney.do";
	/**获取全部支付方式**/
	public static final String listAllPaymentsPath = serverBaseUrl+"/agl_community/member/payment/listAllPayments.do";
	/**获取用户钱包余额**/
	public static final String userWalletMoneyPath = serverBaseUrl+"/agl_community/member/wxpay/userWalletMoney.do";
	/**生成支付订单字符串,微信支付**/
	public static final String createAppPayParamsPath = serverBaseUrl + "/agl_community/member/wxpay/createAppPayParams.do";
	/**生成支付宝支付订单参数字符串**/
	public static final String generateAliPayOrderParamsPath = serverBaseUrl + "/agl_community/member/aliPay/generateAppAliPayOrderParams.do";
	/**生成TN码，银联支付**/
	public static final String showUnionPayOrderViewPath = serverBaseUrl + "/agl_community/member/unionPay/showUnionPayOrderView.do";
	/**根据产品id，尺寸，颜色id查找商品规格**/
	public static final String findProductPath = serverBaseUrl + "/agl_community/member/goodscategory/findProductByGoodsAndSpec.do";
	/**我的礼品卡**/
	public static final String memberCardListPath = serverBaseUrl + "/agl_community/member/center/getMemberCardList.do";
	/**获取用户钱包余额仅用于微信支付**/
	public static final String memberMoneyPath = serverBaseUrl + "/agl_community/member/center/getMemberMoney.do";
	/**银联支付按钮**/
	public static final String unionPayOrderPageDataPath = serverBaseUrl + "/agl_community/member/unionPay/getUnionPayOrderPageData.do";
	/**原产地关联商品查询**/
	public static final String originRelGoodsCheckPath = serverBaseUrl + "/agl_community/client/info/originRelGoodsCheck.do";
}
